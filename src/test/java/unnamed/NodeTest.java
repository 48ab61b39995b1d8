package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeTest {

	static List<BaseRegion> walk(NodeList list) {
		List<BaseRegion> out = new ArrayList<>();
		for (BaseRegion node = list.firstCursor(); node != null; node = list.nextCursor()) {
			out.add(node);
		}
		return out;
	}

	static List<CacheNode> walk(CircularList queue) {
		List<CacheNode> out = new ArrayList<>();
		for (CacheNode node = queue.firstNode(); node != null; node = queue.nextNode()) {
			out.add(node);
		}
		return out;
	}

	@Test
	void nodeUnlinksFromItsList() {
		NodeList list = new NodeList();
		BaseRegion a = new BaseRegion();
		BaseRegion b = new BaseRegion();
		BaseRegion c = new BaseRegion();
		list.addLast(a);
		list.addLast(b);
		list.addLast(c);

		b.unlink();

		assertEquals(List.of(a, c), walk(list));
		assertNull(b.next);
		assertNull(b.previous);
		// A second unlink of a node that is in no list changes nothing.
		b.unlink();
		assertEquals(List.of(a, c), walk(list));
	}

	@Test
	void addingALinkedNodeMovesIt() {
		NodeList first = new NodeList();
		NodeList second = new NodeList();
		BaseRegion a = new BaseRegion();
		BaseRegion b = new BaseRegion();
		first.addLast(a);
		first.addLast(b);

		second.addLast(a);

		assertEquals(List.of(b), walk(first));
		assertEquals(List.of(a), walk(second));
	}

	@Test
	void unlinkingTheReturnedNodeKeepsTheWalkGoing() {
		NodeList list = new NodeList();
		BaseRegion[] nodes = new BaseRegion[4];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new BaseRegion();
			list.addLast(nodes[i]);
		}

		int seen = 0;
		for (BaseRegion node = list.firstCursor(); node != null; node = list.nextCursor()) {
			node.unlink();
			seen++;
		}

		assertEquals(4, seen);
		assertNull(list.pollFirst());
	}

	@Test
	void nodeUnlinksFromItsHashTable() {
		// Keys 1, 9 and 17 share bucket 1 of an 8-bucket table.
		NodeHashTable table = new NodeHashTable(8);
		IndexRef a = new IndexRef(10);
		IndexRef b = new IndexRef(20);
		IndexRef c = new IndexRef(30);
		table.addNode(a, 1L);
		table.addNode(b, 9L);
		table.addNode(c, 17L);

		b.unlink();

		assertNull(table.lookupNode(9L));
		assertSame(a, table.lookupNode(1L));
		assertSame(c, table.lookupNode(17L));
		assertEquals(2, table.count());
	}

	@Test
	void bucketFindsByKeyAndForgetsUnlinkedNodes() {
		Bucket bucket = new Bucket(4);
		ObjectNode text = new ObjectNode("text");
		IndexRef number = new IndexRef(7);
		bucket.insert(text, 3L);
		bucket.insert(number, 7L);

		assertSame(text, bucket.lookupNode(3L));
		assertEquals(7, ((IndexRef) bucket.lookupNode(7L)).value);

		text.unlink();

		assertNull(bucket.lookupNode(3L));
		assertSame(number, bucket.firstNode());
		assertNull(bucket.nextNode());
	}

	@Test
	void cacheNodeQueueLinksAreSeparateFromTableLinks() {
		Bucket table = new Bucket(4);
		CircularList queue = new CircularList();
		CacheNode a = new CacheNode();
		CacheNode b = new CacheNode();
		table.insert(a, 1L);
		table.insert(b, 2L);
		queue.addLast(a);
		queue.addLast(b);

		a.unlinkFromQueue();

		assertEquals(List.of(b), walk(queue));
		assertSame(a, table.lookupNode(1L));

		b.unlink();

		assertNull(table.lookupNode(2L));
		assertEquals(List.of(b), walk(queue));
	}

	@Test
	void boundedCacheEvictsTheLeastRecentlyUsed() {
		BoundedCache cache = new BoundedCache(2);
		CacheNode a = new CacheNode();
		CacheNode b = new CacheNode();
		CacheNode c = new CacheNode();
		cache.putNodeA(a, 1L);
		cache.putNodeA(b, 2L);
		// Reading a makes b the least recently used.
		assertSame(a, cache.getNodeA(1L));

		cache.putNodeA(c, 3L);

		assertNull(cache.getNodeA(2L));
		assertSame(a, cache.getNodeA(1L));
		assertSame(c, cache.getNodeA(3L));
		// The evicted node has left both the table and the queue.
		assertNull(b.previous);
		assertNull(b.predecessor);
	}

	@Test
	void boundedCacheRemoveFreesASlot() {
		BoundedCache cache = new BoundedCache(2);
		CacheNode a = new CacheNode();
		CacheNode b = new CacheNode();
		CacheNode c = new CacheNode();
		cache.putNodeA(a, 1L);
		cache.putNodeA(b, 2L);

		cache.removeNodeA(1L);
		cache.putNodeA(c, 3L);

		assertSame(b, cache.getNodeA(2L));
		assertSame(c, cache.getNodeA(3L));
	}

	@Test
	void linkedRingAddFirstGoesAheadOfAddLast() {
		LinkedRing ring = new LinkedRing();
		CacheNode a = new CacheNode();
		CacheNode b = new CacheNode();
		ring.addLast(a);
		ring.addFirst(b);

		assertSame(b, ring.peekFirst());
		b.unlinkFromQueue();
		assertSame(a, ring.peekFirst());
		a.unlinkFromQueue();
		assertNull(ring.peekFirst());
	}

	/** Each array method lists the 137 Token constants in index order. */
	@Test
	void tokenListsHoldEveryEntryInOrder() {
		Token[] expected = Token.allEntriesList();
		assertEquals(137, expected.length);
		assertSame(Token.ENTRY_31, expected[31]);
		assertArrayEquals(expected, Token.allEntries());
		assertArrayEquals(expected, Token.allEntriesSized());
		assertArrayEquals(expected, Token.allEntriesIndexed());
	}
}

package unnamed;

import java.io.IOException;

/**
 * A REST query RestQueryTask waits on: it polls isPending every 10 ms until the query is done,
 * then hands back getResult. A failure while polling is an IOException, which the task turns
 * into an HttpResponse carrying its message.
 */
public abstract class RestQuery {

	abstract boolean isPending(int guard) throws IOException;

	abstract HttpResponse getResult(short guard);
}

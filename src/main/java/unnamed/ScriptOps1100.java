package unnamed;

/**
 * Script ops 1100 to 1199, and 2100 to 2199 for a widget whose id is popped from the int stack:
 * the setters of the widget state that the getters of ColorPalette.runWidgetGetter (1600 to 1699)
 * push, as RestQueryTask (1000) sets what ScriptOpcodeHandler.pushComponentProperty (1500) reads.
 * Op 1100 + n sets the value that op 1600 + n pushes, popped in the same kind (int, string or
 * 1/0 flag). Getters of derived values (a substring, a line count, a glyph width) have no setter
 * and their ops, like every op of the band without a getter, return 2. Setters of a text field
 * pop their values even when the widget has no text field, so the stacks stay balanced.
 */
public class ScriptOps1100 {

	static int execute(int opcode, ScriptContext script, boolean flag, int guard) {
		CacheEntry2 widget;
		if (opcode >= 2000) {
			opcode -= 1000;
			widget = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
		} else {
			widget = flag ? PriorityLevel.target : ArrayClamper.current;
		}

		if (1100 == opcode) {
			widget.scrollX = -878095283 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1101 == opcode) {
			widget.scrollY = 762926903 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1102 == opcode) {
			String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
			// A text field keeps its text in its editor (op 1602 reads it from there).
			TextEditor input = 12 == -307708893 * widget.type ? widget.getEditor((byte) -128) : null;
			if (null != input) {
				input.insertText(text, 1102);
			} else if (!text.equals(widget.text)) {
				widget.text = text;
				ClientDepthComparator.markRegionDirty(widget, 1034774525);
			}

			return 1;
		} else if (1103 == opcode) {
			widget.scrollWidth = -1403067427 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			// The layout caps the scroll offsets by the scroll size.
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			client.revalidate(widget, 2129707454);
			return 1;
		} else if (1104 == opcode) {
			widget.scrollHeight = -1873700639 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			client.revalidate(widget, 2129707454);
			return 1;
		} else if (1105 == opcode) {
			widget.modelZoom = -1571758177 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1106 == opcode) {
			widget.modelAngleX = 1087986045 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1107 == opcode) {
			widget.modelAngleZ = 1804001485 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1108 == opcode) {
			widget.modelAngleY = -967318237 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1109 == opcode) {
			widget.transparency = 17781205 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1110 == opcode) {
			widget.transparencyBottom = 330715271 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1111 == opcode) {
			widget.color = -1719883317 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1112 == opcode) {
			widget.activeColor = 845922115 * ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1113 == opcode) {
			// The mode is given by the code op 1613 pushes.
			int code = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			Tier2 mode = (Tier2) StringDefinition.findByKey(Tier2.values(), code, -1816028175);
			if (null != mode) {
				widget.fillMode = mode;
				ClientDepthComparator.markRegionDirty(widget, 1034774525);
			}

			return 1;
		} else if (1114 == opcode) {
			widget.modelTransparent = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1117 == opcode || 1118 == opcode || 1120 == opcode) {
			int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			Counters style = widget.getTextStyle(-1583341190);
			if (null != style) {
				if (1117 == opcode) {
					style.selectionBackground = -1258115557 * value;
				} else if (1118 == opcode) {
					style.selectionForeground = -1953589027 * value;
				} else {
					style.placeholderColor = 275969405 * value;
				}

				ClientDepthComparator.markRegionDirty(widget, 1034774525);
			}

			return 1;
		} else if (1121 == opcode || 1122 == opcode || 1123 == opcode || 1124 == opcode || 1128 == opcode || 1130 == opcode || 1131 == opcode || 1132 == opcode) {
			int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
			TextEditor input = widget.getEditor((byte) -97);
			if (null == input) {
				return 1;
			}

			if (1121 == opcode) {
				// The width limit op 1621 reads; a negative value lifts it.
				input.setDocumentPos(value, 1121);
			} else if (1122 == opcode) {
				// The line limit op 1622 reads.
				input.setTextIndex(value, (byte) 0);
			} else if (1123 == opcode) {
				input.setLineIndexAlt(value, (byte) 0);
			} else if (1124 == opcode) {
				input.setEditable(value == 1, 1124);
			} else if (1128 == opcode) {
				// The caret op 1628 reads, with the selection collapsed onto it.
				input.setCaretSelection(value, value, (short) -9823);
			} else if (1130 == opcode) {
				input.setPendingEdits(value, 1130);
			} else if (1131 == opcode) {
				// The input mode; the text is filtered again under it.
				input.pasteFiltered(value, 1302974713);
			} else {
				TextDocument document = input.document;
				document.setAlignment(value, 1208307643 * document.alignMode, -1816028175);
			}

			ClientDepthComparator.markRegionDirty(widget, 1034774525);
			return 1;
		} else if (1127 == opcode) {
			// The selection op 1627 pushes as two ints, anchor below caret.
			StackPointer.intStackSize -= 1664035278;
			int anchor = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
			int caret = ScriptStack.intStack[1 + 688799447 * StackPointer.intStackSize];
			TextEditor input = widget.getEditor((byte) -31);
			if (null != input) {
				input.setCaretSelection(anchor, caret, (short) -9823);
				ClientDepthComparator.markRegionDirty(widget, 1034774525);
			}

			return 1;
		}

		return 2;
	}
}

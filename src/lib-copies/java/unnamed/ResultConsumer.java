/*
 * Consumes a TypefaceResult in one of two ways chosen by kind. Kind 0 delivers it to a
 * TaggedHolder; any other kind fans it out to every consumer waiting under the string key in
 * FontRequestLoader.pendingReplies.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultConsumer implements ValueConsumer
{
	public final int kind;
	public final Object argument;

	public ResultConsumer(final int kind, final Object argument) {
		super();
		this.kind = kind;
		this.argument = argument;
	}

	@Override
	public final void accept(final Object o) {
		switch (this.kind)
		{
			case 0:
				final TypefaceResult result = (TypefaceResult) o;
				TypefaceResult value;
				if (result == null) {
					// A null result is replaced by a TypefaceResult built with -3, so the holder
					// always receives an object.
					value = new TypefaceResult(-3);
				}
				else {
					value = result;
				}
				((TaggedHolder) this.argument).deliverResult(value);
				break;
			default:
				final TypefaceResult received = (TypefaceResult) o;
				final Object lock = FontRequestLoader.LOCK;
				ArrayList<ValueConsumer> list;
				synchronized (lock) {
					final LookupMap pending = FontRequestLoader.pendingReplies;
					list = (ArrayList<ValueConsumer>) pending.get((String) this.argument);
					if (list == null) {
						return;
					}
					// The list is removed under the lock and its consumers are called after the
					// lock is released, so each waiting list is drained at most once.
					pending.remove((String) this.argument);
				}
				for (int j = 0; j < list.size(); ++j) {
					((ValueConsumer) list.get(j)).accept(received);
				}
				break;

		}
	}
}

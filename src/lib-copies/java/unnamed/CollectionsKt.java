/*
 * Static collection helpers: copying into a list, joining elements into a StringBuilder, taking
 * the last or only element, concatenating, and converting to int arrays, lists and sets. joinLines
 * and joinToString both build their text through joinTo, which writes the prefix, each element via
 * Appender.appendElement with the separator between elements, then the postfix. toList and toSet
 * return a shared empty instance for size 0 and a one-element collection for size 1, copying only
 * larger inputs.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class CollectionsKt extends AbstractSink {
	/**
	 * Collections are added through addAll in one call; other iterables are walked element by
	 * element.
	 */
	public static void addAllTo(ArrayList arrayList, Iterable iterable) {
		if (iterable instanceof Collection) {
			arrayList.addAll((Collection) iterable);
			return;
		}
		Iterator it = iterable.iterator();
		while (it.hasNext()) {
			arrayList.add(it.next());
		}
	}

	public static final void joinTo(Iterable iterable, StringBuilder sb, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, Transform transform) {
		sb.append(prefix);
		int i = 0;
		for (Object obj : iterable) {
			// Counting from one puts the separator before every element except the first, so three
			// elements get two separators.
			i++;
			if (i > 1) {
				sb.append(separator);
			}
			Appender.appendElement(sb, obj, transform);
		}
		sb.append(postfix);
	}

	public static void joinLines(ArrayList arrayList, StringBuilder stringBuilder) {
		joinTo(arrayList, stringBuilder, "\n", "", "", "...", null);
	}

	/**
	 * Bits of i pick defaults: bit 1 replaces separator with ", ", bit 2 drops the "[" prefix, bit
	 * 4 drops the "]" postfix, bit 32 drops the transform; i = 6 keeps the given separator without
	 * brackets, i = 1 uses ", " inside brackets.
	 */
	public static String joinToString(Collection collection, String separator, Transform transform, int i) {
		String separator2 = (i & 1) != 0 ? ", " : separator;
		String prefix = (i & 2) != 0 ? "" : "[";
		String postfix = (i & 4) != 0 ? "" : "]";
		Transform transform2 = (i & 32) != 0 ? null : transform;
		StringBuilder sb = new StringBuilder();
		joinTo(collection, sb, separator2, prefix, postfix, "...", transform2);
		return sb.toString();
	}

	public static Object last(List list) {
		if (list.isEmpty()) {
			throw new NoSuchElementException("List is empty.");
		}
		return list.get(list.size() - 1);
	}

	public static ArrayList plus(Iterable iterable, List list) {
		int size = list.size();
		// The iterable must be a Collection or this cast throws ClassCastException; the result
		// list is sized exactly for both inputs.
		Collection collection = (Collection) iterable;
		int capacity = collection.size() + size;
		ArrayList arrayList = new ArrayList(capacity);
		arrayList.addAll(collection);
		arrayList.addAll(list);
		return arrayList;
	}

	public static Object removeLast(ArrayList arrayList) {
		if (arrayList.isEmpty()) {
			throw new NoSuchElementException("List is empty.");
		}
		return arrayList.remove(arrayList.size() - 1);
	}

	public static Object single(Iterable iterable) {
		Object next;
		if (iterable instanceof List) {
			List list = (List) iterable;
			int size = list.size();
			if (size == 0) {
				throw new NoSuchElementException("List is empty.");
			}
			if (size == 1) {
				next = list.get(0);
				return next;
			}
			Preconditions.throwIllegalArgument("List has more than one element.");
			return null;
		}
		// Reading one element and then asking hasNext detects a second element without walking the
		// rest.
		Iterator it = iterable.iterator();
		if (!it.hasNext()) {
			throw new NoSuchElementException("Collection is empty.");
		}
		next = it.next();
		if (!it.hasNext()) {
			return next;
		}
		Preconditions.throwIllegalArgument("Collection has more than one element.");
		return null;
	}

	public static int[] toIntArray(ArrayList arrayList) {
		int[] result = new int[arrayList.size()];
		Iterator it = arrayList.iterator();
		int i = 0;
		while (it.hasNext()) {
			Object next = it.next();
			// Each element must be a Number; intValue narrows, so 3.9 becomes 3.
			result[i] = ((Number) next).intValue();
			i++;
		}
		return result;
	}

	public static List toList(Collection collection) {
		int size = collection.size();
		if (size == 0) {
			return EmptyList.INSTANCE;
		}
		if (size != 1) {
			return new ArrayList(collection);
		}
		if (collection instanceof List) {
			return ListFactory.listOf(((List) collection).get(0));
		}
		return ListFactory.listOf(collection.iterator().next());
	}

	public static Set toSet(AbstractCollection abstractCollection) {
		int size = abstractCollection.size();
		if (size == 0) {
			return EmptySet.INSTANCE;
		}
		if (size != 1) {
			// Duplicates collapse while the order of first occurrence is kept.
			LinkedHashSet linkedHashSet = new LinkedHashSet(CollectionsCapacity.mapCapacity(abstractCollection.size()));
			Iterator it = abstractCollection.iterator();
			while (it.hasNext()) {
				linkedHashSet.add(it.next());
			}
			return linkedHashSet;
		}
		Object next = abstractCollection instanceof List ? ((List) abstractCollection).get(0) : abstractCollection.iterator().next();
		Set singleton = Collections.singleton(next);
		return singleton;
	}
}

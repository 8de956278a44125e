/*
 * Queues and ends add, remove, move and change animations for list item view holders. Each animate
 * call places the view at its start offset and adds a record to a pending list. endAnimation and
 * endAllAnimations snap views to their end state, dispatch a finished callback per holder, and
 * prune the pending lists, the batched lists and the in-flight lists. isRunning reports whether
 * any of these eleven lists holds an entry, and dispatchFinishedWhenDone runs the completion path
 * only once all are empty.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Default animator, similar to the default RecyclerView one.
 */
public final class ItemMoveAnimator extends ItemAnimatorBase
{
	/**
	 * Shared by all instances and filled lazily in prepareForMove from a fresh ValueAnimator, so
	 * every animated view gets the same interpolator.
	 */
	public static TimeInterpolator defaultInterpolator;

	public final boolean changeAnimationsEnabled = true;

	/**
	 * Pending queues: removals and additions hold view holders, moves hold PointBox records, and
	 * changes hold ChangeInfo records.
	 */
	public final ArrayList pendingRemovals = new ArrayList();
	public final ArrayList pendingAdditions = new ArrayList();
	public final ArrayList pendingMoves = new ArrayList();
	public final ArrayList pendingChanges = new ArrayList();
	/**
	 * Each element is an ArrayList batch of additions, moves or changes; the end methods drop a
	 * batch once it becomes empty.
	 */
	public final ArrayList additionLists = new ArrayList();
	public final ArrayList moveLists = new ArrayList();
	public final ArrayList changeLists = new ArrayList();
	/**
	 * Holders with animations in flight; cancelAll stops their view animators, and endAnimation
	 * drops a holder from each list.
	 */
	public final ArrayList changeAnimations = new ArrayList();
	public final ArrayList addAnimations = new ArrayList();
	public final ArrayList removeAnimations = new ArrayList();
	public final ArrayList moveAnimations = new ArrayList();

	/**
	 * Adds and removes get a duration of 120, moves and changes 250; the listener starts null and
	 * finishedListeners starts empty.
	 */
	public ItemMoveAnimator()
	{
		listener = null;
		finishedListeners = new ArrayList();
		addDuration = 120L;
		removeDuration = 120L;
		moveDuration = 250L;
		changeDuration = 250L;
	}

	/**
	 * Walks from the end and cancels each holder's view property animator; the list itself is left
	 * unchanged.
	 */
	public static void cancelAll(final ArrayList viewHolders)
	{
		for (int i = viewHolders.size() - 1; i >= 0; i--)
			((ViewHolderBase) viewHolders.get(i)).itemView.animate().cancel();
	}

	/**
	 * Queues a cross-fade. The target defaults to postInfo but falls back to preInfo when the new
	 * holder is removed, so a removed item stays where it was.
	 */
	@Override
	public boolean animateChange(final ViewHolderBase oldHolder, final ViewHolderBase newHolder, final ViewPosition preInfo, final ViewPosition postInfo)
	{
		final int fromX;
		final int fromY;
		final int toX;
		final int toY;

		fromX = preInfo.x;
		fromY = preInfo.y;

		if (newHolder.isRemoved())
		{
			toX = preInfo.x;
			toY = preInfo.y;
		}
		else
		{
			toX = postInfo.x;
			toY = postInfo.y;
		}

		if (oldHolder == newHolder)
		{
			// The same holder is reused: run a move animation instead.
			return animateMove(oldHolder, fromX, fromY, toX, toY);
		}

		final View oldView = oldHolder.itemView;
		final View newView = newHolder.itemView;

		// These values are read before prepareForMove, because that call ends any running
		// animation, which can zero the translation and set alpha to 1. The lines below restore
		// them so the old view fades out from where it is drawn.
		final float oldTranslationX = oldView.getTranslationX();
		final float oldTranslationY = oldView.getTranslationY();
		final float oldAlpha = oldView.getAlpha();

		prepareForMove(oldHolder);

		oldView.setTranslationX(oldTranslationX);
		oldView.setTranslationY(oldTranslationY);
		oldView.setAlpha(oldAlpha);

		prepareForMove(newHolder);

		// Shifts the new view back so it starts where the old view is drawn. For example, fromY
		// 100, toY 300 and old translationY 20 give -(300-100-20) = -180, drawing the new view at
		// 120.
		newView.setTranslationX(-(int) (toX - fromX - oldTranslationX));
		newView.setTranslationY(-(int) (toY - fromY - oldTranslationY));
		// Starts invisible so it can fade in over the old view.
		newView.setAlpha(0f);

		final ChangeInfo changeInfo = new ChangeInfo();

		changeInfo.oldHolder = oldHolder;
		changeInfo.newHolder = newHolder;

		changeInfo.fromX = fromX;
		changeInfo.fromY = fromY;
		changeInfo.toX = toX;
		changeInfo.toY = toY;

		pendingChanges.add(changeInfo);
		return true;
	}

	/**
	 * Ends all work for one holder. It cancels the view animator, then resets the view and
	 * dispatches finished for each pending or batched move, change, removal and addition that
	 * contains the holder. Finally it drops the holder from the in-flight lists and checks whether
	 * all work is done.
	 */
	@Override
	public void endAnimation(final ViewHolderBase item)
	{
		final View view = item.itemView;

		view.animate().cancel();

		// Runs backwards so that remove(i) never shifts entries that have not been visited yet.
		for (int i = pendingMoves.size() - 1; i >= 0; i--)
		{
			final PointBox moveInfo = (PointBox) pendingMoves.get(i);

			if (moveInfo.target == item)
			{
				view.setTranslationY(0);
				view.setTranslationX(0);

				dispatchAnimationFinished(item);
				pendingMoves.remove(i);
			}
		}

		removeFromChangeList(pendingChanges, item);

		// remove returns true only when the holder was queued, so finished is dispatched once for
		// each queue that held it.
		if (pendingRemovals.remove(item))
		{
			view.setAlpha(1);
			dispatchAnimationFinished(item);
		}

		if (pendingAdditions.remove(item))
		{
			view.setAlpha(1);
			dispatchAnimationFinished(item);
		}

		for (int i1 = changeLists.size() - 1; i1 >= 0; i1--)
		{
			final ArrayList changes = (ArrayList) changeLists.get(i1);

			removeFromChangeList(changes, item);

			// Empty batches are dropped so that isRunning can become false.
			if (changes.isEmpty())
				changeLists.remove(i1);
		}

		for (int i1 = moveLists.size() - 1; i1 >= 0; i1--)
		{
			final ArrayList moves = (ArrayList) moveLists.get(i1);

			for (int j = moves.size() - 1; j >= 0; j--)
			{
				final PointBox moveInfo = (PointBox) moves.get(j);

				if (moveInfo.target == item)
				{
					view.setTranslationY(0);
					view.setTranslationX(0);

					dispatchAnimationFinished(item);
					moves.remove(j);

					if (moves.isEmpty())
						moveLists.remove(i1);

					// Stops scanning this batch after the first match.
					break;
				}
			}
		}

		for (int i1 = additionLists.size() - 1; i1 >= 0; i1--)
		{
			final ArrayList additions = (ArrayList) additionLists.get(i1);

			if (additions.remove(item))
			{
				view.setAlpha(1);
				dispatchAnimationFinished(item);

				if (additions.isEmpty())
					additionLists.remove(i1);
			}
		}

		removeAnimations.remove(item);
		changeAnimations.remove(item);
		moveAnimations.remove(item);
		addAnimations.remove(item);
		// Runs the completion path if this holder was the last tracked work.
		dispatchFinishedWhenDone();
	}

	/**
	 * Empties the pending queues first. Batched and in-flight work is handled only if isRunning is
	 * still true after that.
	 */
	@Override
	public void endAllAnimations()
	{
		for (int cnt1 = pendingMoves.size() - 1, i = cnt1; i >= 0; i--)
		{
			final PointBox item = (PointBox) pendingMoves.get(i);
			final View view = item.target.itemView;

			view.setTranslationY(0);
			view.setTranslationX(0);

			dispatchAnimationFinished(item.target);
			pendingMoves.remove(i);
		}

		// Removals get no view reset here, only the finished dispatch.
		for (int cnt2 = pendingRemovals.size() - 1, i1 = cnt2; i1 >= 0; i1--)
		{
			final ViewHolderBase item = (ViewHolderBase) pendingRemovals.get(i1);

			dispatchAnimationFinished(item);
			pendingRemovals.remove(i1);
		}

		for (int cnt3 = pendingAdditions.size() - 1, i2 = cnt3; i2 >= 0; i2--)
		{
			final ViewHolderBase item = (ViewHolderBase) pendingAdditions.get(i2);
			final View view = item.itemView;

			view.setAlpha(1);
			dispatchAnimationFinished(item);
			pendingAdditions.remove(i2);
		}

		for (int cnt4 = pendingChanges.size() - 1, i3 = cnt4; i3 >= 0; i3--)
		{
			final ChangeInfo item = (ChangeInfo) pendingChanges.get(i3);

			// A holder slot may already be null if endChangeAnimation cleared it earlier.
			if (item.oldHolder != null)
				endChangeAnimation(item, item.oldHolder);
			if (item.newHolder != null)
				endChangeAnimation(item, item.newHolder);
		}

		// Cleared after the loop because endChangeAnimation never removes ChangeInfo records
		// itself.
		pendingChanges.clear();

		if (!isRunning())
			return;

		for (int cnt5 = moveLists.size() - 1, i4 = cnt5; i4 >= 0; i4--)
		{
			final ArrayList additions = (ArrayList) moveLists.get(i4);

			for (int cnt6 = additions.size() - 1, j = cnt6; j >= 0; j--)
			{
				final PointBox moveInfo = (PointBox) additions.get(j);
				final View view = moveInfo.target.itemView;

				view.setTranslationY(0);
				view.setTranslationX(0);

				dispatchAnimationFinished(moveInfo.target);
				additions.remove(j);

				if (additions.isEmpty())
					moveLists.remove(additions);
			}
		}

		for (int cnt7 = additionLists.size() - 1, i5 = cnt7; i5 >= 0; i5--)
		{
			final ArrayList additions = (ArrayList) additionLists.get(i5);

			for (int cnt8 = additions.size() - 1, j = cnt8; j >= 0; j--)
			{
				final ViewHolderBase item = (ViewHolderBase) additions.get(j);
				final View view = item.itemView;

				view.setAlpha(1);
				dispatchAnimationFinished(item);
				additions.remove(j);

				if (additions.isEmpty())
					additionLists.remove(additions);
			}
		}

		for (int cnt9 = changeLists.size() - 1, i6 = cnt9; i6 >= 0; i6--)
		{
			final ArrayList additions = (ArrayList) changeLists.get(i6);

			for (int cnt10 = additions.size() - 1, j = cnt10; j >= 0; j--)
			{
				final ChangeInfo changeInfo = (ChangeInfo) additions.get(j);

				if (changeInfo.oldHolder != null)
					endChangeAnimation(changeInfo, changeInfo.oldHolder);
				if (changeInfo.newHolder != null)
					endChangeAnimation(changeInfo, changeInfo.newHolder);

				if (additions.isEmpty())
					changeLists.remove(additions);
			}
		}

		// Cancels the running view animators only after every queued record has been finalised.
		cancelAll(removeAnimations);
		cancelAll(addAnimations);
		cancelAll(changeAnimations);
		cancelAll(moveAnimations);

		final ArrayList finishedListeners = this.finishedListeners;

		if (finishedListeners.size() <= 0)
		{
			finishedListeners.clear();
			return;
		}

		finishedListeners.get(0).getClass();
		Preconditions.verify();
	}

	@Override
	public boolean isRunning()
	{
		return !(pendingAdditions.isEmpty() && pendingChanges.isEmpty() && pendingMoves.isEmpty() && pendingRemovals.isEmpty() && addAnimations.isEmpty() && removeAnimations.isEmpty() && changeAnimations.isEmpty() && moveAnimations.isEmpty() && moveLists.isEmpty() && additionLists.isEmpty() && changeLists.isEmpty());
	}

	/**
	 * Queues a move by translating the view back to its old spot, recording the start in left/top
	 * and the target in right/bottom. The current translation is added to the start so an
	 * interrupted move resumes from where the view is drawn. For example, fromY 100, translationY
	 * 30 and toY 200 give start 130, delta 70 and translationY -70.
	 */
	public boolean animateMove(final ViewHolderBase holder, int fromX, int fromY, final int toX, final int toY)
	{
		final View view = holder.itemView;

		fromX += (int) view.getTranslationX();
		fromY += (int) holder.itemView.getTranslationY();

		prepareForMove(holder);

		final int deltaX = toX - fromX;
		final int deltaY = toY - fromY;

		// With zero distance there is nothing to animate, so finished is dispatched at once and
		// false tells the caller nothing was queued.
		if ((deltaX == 0) && (deltaY == 0))
		{
			dispatchAnimationFinished(holder);
			return false;
		}

		if (deltaX != 0)
			view.setTranslationX(-deltaX);

		if (deltaY != 0)
			view.setTranslationY(-deltaY);

		final PointBox moveInfo = new PointBox();

		moveInfo.target = holder;

		moveInfo.left = fromX;
		moveInfo.top = fromY;
		moveInfo.right = toX;
		moveInfo.bottom = toY;

		pendingMoves.add(moveInfo);
		return true;
	}

	public void dispatchFinishedWhenDone()
	{
		if (isRunning())
			return;

		final ArrayList finishedListeners = this.finishedListeners;

		if (finishedListeners.size() <= 0)
		{
			finishedListeners.clear();
			return;
		}

		finishedListeners.get(0).getClass();
		Preconditions.verify();
	}

	/**
	 * Ends this holder's side of each change record and removes a record once both of its holders
	 * are cleared.
	 */
	public void removeFromChangeList(final ArrayList changes, final ViewHolderBase item)
	{
		for (int i = changes.size() - 1; i >= 0; i--)
		{
			final ChangeInfo changeInfo = (ChangeInfo) changes.get(i);

			if (endChangeAnimation(changeInfo, item))
			{
				if ((changeInfo.oldHolder == null) && (changeInfo.newHolder == null))
					changes.remove(changeInfo);
			}
		}
	}

	/**
	 * Clears whichever slot holds the item, checking newHolder first. It then resets the view to
	 * alpha 1 and zero translation and dispatches finished. It returns false, leaving the view
	 * untouched, when the item is in neither slot.
	 */
	public boolean endChangeAnimation(final ChangeInfo changeInfo, final ViewHolderBase item)
	{
		if (changeInfo.newHolder == item)
		{
			changeInfo.newHolder = null;
		}
		else
		{
			if (changeInfo.oldHolder != item)
				return false;
			else
				changeInfo.oldHolder = null;
		}

		final View view = item.itemView;
		final View object = item.itemView;

		view.setAlpha(1);
		object.setTranslationX(0);
		object.setTranslationY(0);

		dispatchAnimationFinished(item);
		return true;
	}

	/**
	 * Sets the shared interpolator, then ends any animation still tracked for the holder so the
	 * new one starts from a settled view. Because this resets translation and alpha, callers must
	 * read those values beforehand.
	 */
	public void prepareForMove(final ViewHolderBase holder)
	{
		if (defaultInterpolator == null)
			defaultInterpolator = new ValueAnimator().getInterpolator();

		holder.itemView.animate().setInterpolator(defaultInterpolator);
		endAnimation(holder);
	}
}

/*
 * Iterates over a segmented channel. hasNext claims the next receive cell, waits through a
 * cancellable continuation when no value is ready, and stores what it finds in receivedValue; next
 * hands that value out once and clears it. The channel's receivers counter gives each attempt a
 * global index that picks a segment and a cell within it. receivedValue holds NO_RESULT between
 * pairs, a taken element, or CLOSED, so calls must alternate hasNext then next.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelReceiver implements WorkStateListener
{
	public final CoroutineOwner channel;
	public Object receivedValue;
	/**
	 * Set only while hasNext waits on its slow path, and cleared once the waiter is resumed with a
	 * value or a close.
	 */
	public CancellableContinuation pendingContinuation;

	public ChannelReceiver(final CoroutineOwner channel) {
		super();
		this.channel = channel;
		this.receivedValue = ChannelSymbols.NO_RESULT;
	}

	@Override
	public final void onStateChanged(final SegmentBase segment, final int index) {
		final CancellableContinuation pending = this.pendingContinuation;
		if (pending != null) {
			pending.invokeOnCancellation(segment, index);
		}
	}

	public final Object hasNext(final ContinuationBase continuation) {
		try {
			AtomicReferenceFieldUpdater segmentUpdater = CoroutineOwner.receiveSegmentUpdater;
			CoroutineOwner channel = this.channel;
			ChannelSegment segment = (ChannelSegment) segmentUpdater.get(channel);
			while (true) {
				// A closed channel ends the iteration: it returns false for a normal close or
				// throws the close cause. receivedValue becomes CLOSED, so a following next()
				// throws as well.
				if (channel.isClosed(true, CoroutineOwner.sendersUpdater.get(channel))) {
					receivedValue = ChannelSymbols.CLOSED;
					Throwable cause = channel.getCloseCause();
					if (cause != null) {
						int recovery = DebugFlags.stackTraceRecovery;
						throw cause;
					}
					return Boolean.FALSE;
				}
				// getAndIncrement reserves a unique index. For example, with a segment size of 32,
				// index 70 falls in segment 2 at cell 6.
				long index = CoroutineOwner.receiversUpdater.getAndIncrement(channel);
				long segmentSize = ChannelSymbols.SEGMENT_SIZE;
				long segmentId = index / segmentSize;
				int cell = (int) (index % segmentSize);
				ChannelSegment current;
				if (segment.id != segmentId) {
					current = channel.findSegment(segmentId, segment);
					if (current == null) {
						// channel is closed
						continue;
					}
				} else {
					current = segment;
				}
				Object result = channel.updateCellReceive(current, cell, index, null);
				ChannelSymbol suspend = ChannelSymbols.SUSPEND;
				if (result != suspend) {
					ChannelSymbol failed = ChannelSymbols.FAILED;
					// FAILED means this cell cannot deliver. If the index is still below the
					// sender count, the previous segment link is cleaned; then the loop claims a
					// fresh index starting from this segment.
					if (result == failed) {
						if (index < channel.getSendersCount()) {
							current.cleanPrev();
						}
						segment = current;
						continue;
					}
					// No value yet, so the same cell is retried, this time registering this
					// receiver as the waiter backed by a cancellable continuation.
					if (result == ChannelSymbols.SUSPEND_NO_WAITER) {
						CancellableContinuation waiter = HashUtil.getOrCreateCancellable(ContinuationHelper.intercepted(continuation));
						resumed:
						{
							try {
								this.pendingContinuation = waiter;
								Object retried = channel.updateCellReceive(current, cell, index, this);
								// The waiter is now parked, and its cancellation is linked to this
								// segment and cell.
								if (retried == suspend) {
									onStateChanged(current, cell);
								} else {
									Boolean hasValue;
									if (retried == failed) {
										if (index < channel.getSendersCount()) {
											current.cleanPrev();
										}
										// This retry loop mirrors the fast path, but it always
										// passes this as the waiter and resumes the continuation
										// itself instead of returning.
										ChannelSegment retrySegment = (ChannelSegment) CoroutineOwner.receiveSegmentUpdater.get(channel);
										while (true) {
											if (channel.isClosed(true, CoroutineOwner.sendersUpdater.get(channel))) {
												CancellableContinuation pending = this.pendingContinuation;
												pending.getClass();
												this.pendingContinuation = null;
												receivedValue = ChannelSymbols.CLOSED;
												Throwable cause = channel.getCloseCause();
												if (cause == null) {
													pending.resumeWith(Boolean.FALSE);
													break resumed;
												}
												pending.resumeWith(new FailureResult(cause));
												break resumed;
											}
											long retryIndex = CoroutineOwner.receiversUpdater.getAndIncrement(channel);
											long retrySize = ChannelSymbols.SEGMENT_SIZE;
											long retrySegmentId = retryIndex / retrySize;
											int retryCell = (int) (retryIndex % retrySize);
											ChannelSegment retryCurrent;
											if (retrySegment.id != retrySegmentId) {
												retryCurrent = channel.findSegment(retrySegmentId, retrySegment);
												if (retryCurrent == null) {
													// channel is closed
													continue;
												}
											} else {
												retryCurrent = retrySegment;
											}
											Object retryResult = channel.updateCellReceive(retryCurrent, retryCell, retryIndex, this);
											if (retryResult == ChannelSymbols.SUSPEND) {
												onStateChanged(retryCurrent, retryCell);
												break resumed;
											}
											if (retryResult == ChannelSymbols.FAILED) {
												if (retryIndex < channel.getSendersCount()) {
													retryCurrent.cleanPrev();
												}
												retrySegment = retryCurrent;
												continue;
											}
											// A waiter was already supplied, so the no-waiter
											// answer is not a valid outcome here.
											if (retryResult == ChannelSymbols.SUSPEND_NO_WAITER) {
												throw new IllegalStateException("unexpected");
											}
											retryCurrent.cleanPrev();
											receivedValue = retryResult;
											this.pendingContinuation = null;
											hasValue = Boolean.TRUE;
											break;
										}
									} else {
										current.cleanPrev();
										receivedValue = retried;
										this.pendingContinuation = null;
										hasValue = Boolean.TRUE;
									}
									// Resumes with true once a value has been stored in
									// receivedValue.
									waiter.resumeImpl(hasValue, waiter.resumeMode, null);
								}
							} catch (Throwable t) {
								// On any failure, the claimed continuation is released before the
								// throwable propagates.
								waiter.releaseClaimedReusable();
								throw t;
							}
						}
						return waiter.getResult();
					}
					current.cleanPrev();
					receivedValue = result;
					return Boolean.TRUE;
				}
				// SUSPEND is not a valid outcome of the fast path, where no waiter is passed.
				Preconditions.throwIllegalState("unreachable");
				return null;
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	public final Object next() {
		try {
			Object value = this.receivedValue;
			final ChannelSymbol noResult = ChannelSymbols.NO_RESULT;
			if (value != noResult) {
				// The field is reset first, so each value is returned by one next() only; a second
				// next() without hasNext() fails.
				this.receivedValue = noResult;
				if (value != ChannelSymbols.CLOSED) {
					return value;
				}
				final Throwable cause = this.channel.getCloseCause();
				Throwable error;
				if (cause == null) {
					error = new ClosedReceiveException("Channel was closed");
				}
				else {
					error = cause;
				}
				final int recovery = DebugFlags.stackTraceRecovery;
				throw error;
			}
			Preconditions.throwIllegalState("`hasNext()` has not been invoked");
			return null;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

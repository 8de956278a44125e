/*
 * Resumes CoroutineOwner.runStep. invokeSuspend stores the resumed value, sets label's high bit
 * and re-enters runStep with itself. It passes COROUTINE_SUSPENDED through and wraps any other
 * answer in Result.
 */
package unnamed;

public final class RunStepContinuation extends ContinuationBase {
  public final CoroutineOwner owner;
  public int label;
  public Object result;

  public RunStepContinuation(CoroutineOwner owner, ContinuationBase completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= 0x80000000;
    Object response = CoroutineOwner.runStep(owner, this);
    if (response == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return response;
    } else {
      return new Result(response);
    }
  }
}

/*
 * Abstract base that joins the ModelResult and ResultCallback interfaces into one type and adds no
 * members.
 */
package unnamed;

public abstract class BaseCallbackHandler implements ModelResult, ResultCallback {}

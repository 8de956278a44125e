/*
 * Interface for a unit that matches filters, handles requests and exposes its session, policy,
 * state and readiness.
 */
package unnamed;

public interface Controller {

  boolean matches(Filter filter);
  
  Session getSession();
  
  boolean isReady();
  
  boolean handle(Request request);
  
  Policy getPolicy();
  
  State getState();
  
}

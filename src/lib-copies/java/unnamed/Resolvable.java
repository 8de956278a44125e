/*
 * Contract of four calls: a kind number, a type, a reset and a current value.
 */
package unnamed;

public interface Resolvable {

  int getKind();
  
  Class<?> getType();
  
  void reset();
  
  Object get();
  
}

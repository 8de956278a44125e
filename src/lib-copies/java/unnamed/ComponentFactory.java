/*
 * Single-method factory that builds a ModelResult from a FactoryContext.
 */
package unnamed;

public interface ComponentFactory<Model, T> {
    ModelResult<Model, T> create(FactoryContext context);
}

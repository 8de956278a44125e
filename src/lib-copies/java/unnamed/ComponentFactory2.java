/*
 * Builds a component from a container, choosing the branch by the kind fixed at construction.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

public final class ComponentFactory2 implements lr {
  public final QualifiedKey registrar;
  public final int kind;

  public ComponentFactory2(QualifiedKey registrar, int kind) {
    this.kind = kind;
    this.registrar = registrar;
  }

  @Override
  public final Object f(tr1 container) {
    int kind = this.kind;
    QualifiedKey registrar = this.registrar;
    // Kind 0 builds a ComponentService from the Context, the AppInstance's key, two further
    // container lookups and an Executor fetched by the stored key; any other kind hands the key
    // and container to FirebaseMessagingRegistrar.a.
    switch (kind) {
      case 0:
        return new ComponentService(
          (Context) container.a(Context.class),
          ((AppInstance) container.a(AppInstance.class)).getKey(),
          container.v(ServiceConsumer.class),
          container.c(ServicePublisher.class),
          (Executor) container.e(registrar)
        );
      default:
        return FirebaseMessagingRegistrar.a(registrar, container);
    }
  }
}

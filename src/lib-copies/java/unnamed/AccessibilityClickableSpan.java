/*
 * When tapped, the span asks its host's node info to perform the stored action, passing its own
 * span id in a Bundle under the key ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
  public final int spanId;
  public final int actionId;
  public final AccessibilityHost host;

  public AccessibilityClickableSpan(
    int spanId,
    AccessibilityHost host,
    int actionId
  ) {
    this.spanId = spanId;
    this.host = host;
    this.actionId = actionId;
  }

  @Override
  public final void onClick(View view) {
    Bundle arguments = new Bundle();
    arguments.putInt(
      "ACCESSIBILITY_CLICKABLE_SPAN_ID",
      spanId
    );
    host.nodeInfo.performAction(
      actionId,
      arguments
    );
  }
}

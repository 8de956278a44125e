/*
 * Click handler that opens one of a ChatMessageAdapter's links with an ACTION_VIEW intent started
 * from the adapter's context. Mode 0 opens telegramLink and any other mode opens whatsappLink. Any
 * Exception on the way, such as no app able to open the link, is printed and swallowed, so the
 * click simply does nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UrlClickListener implements View.OnClickListener {

  public UrlClickListener(ChatMessageAdapter chatMessageAdapter, int mode) {
    this.mode = mode;
    this.host = chatMessageAdapter;
  }
  
  @Override
  public void onClick(View view) {
    // Case 0 falls out of the switch to the Telegram code below it. The default branch takes every
    // other value, so mode 1 and mode -1 both open whatsappLink.
    switch (this.mode) {
      default : {
        ChatMessageAdapter adapter = this.host;
        try {
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(adapter.whatsappLink));
          adapter.context.startActivity(intent);
          return;
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
      }
      case 0 :
    }
    ChatMessageAdapter adapter = this.host;
    try {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(adapter.telegramLink));
      adapter.context.startActivity(intent);
      return;
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }
  
  /**
   * Fixed at construction; it selects which link each click opens.
   */
  public final int mode;
  public final ChatMessageAdapter host;

}

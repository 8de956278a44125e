/*
 * Keeps a text field's height in step with its line count: after every edit it calls the
 * TextInputLayout's u method, and passes the edited text to the layout's n and v methods when its
 * t and B flags are set. When the EditText has fewer lines than at the last check, it resets the
 * field's minimum height to the layout's C0 value.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

public final class MinHeightWatcher implements TextWatcher
{
  /**
   * Line count seen at construction or at the last change, so the first edit is compared against
   * the starting layout.
   */
  public int lastLineCount;
  public final EditText editText;
  public final TextInputLayout layout;

  public MinHeightWatcher(TextInputLayout layout, EditText editText)
  {
    this.layout = layout;
    this.editText = editText;
    lastLineCount = editText.getLineCount();
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    TextInputLayout layout = this.layout;
    layout.u(!layout.J0, false);
    if (layout.t) {
      layout.n(editable);
    }
    if (layout.B) {
      layout.v(editable);
    }
    EditText editText = this.editText;
    int lineCount = editText.getLineCount();
    int i = this.lastLineCount;
    if (lineCount != i)
    {
      // When lines were removed, restore the layout's original minimum height
      if (lineCount < i)
      {
        WeakHashMap viewTags = t82.a;
        int minimumHeight = editText.getMinimumHeight();
        int i3 = layout.C0;
        if (minimumHeight != i3) {
          editText.setMinimumHeight(i3);
        }
      }
      this.lastLineCount = lineCount;
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }
}

/*
 * Holds one parsed display rule built from a semicolon-separated string of mode, condition code or
 * codes, and extra value. The string constructor fills mode, code, extra and valueSets.
 * writeToParcel and CREATOR make the rule Parcelable by writing and reading the same four fields
 * in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VisibilityRule implements Parcelable {
  public QuestionDisplayMode mode;
  public Integer code;
  public String extra;
  /**
   * Maps each condition code to the set of comma-separated values from the third part. It is empty
   * when no values were parsed, and null after the no-argument constructor.
   */
  public HashMap valueSets;
  public static final Parcelable.Creator<VisibilityRule> CREATOR = new Parcelable.Creator<VisibilityRule>() {
    /** Reads the fields in the order writeToParcel wrote them. */
    @Override
    public VisibilityRule createFromParcel(Parcel in) {
      VisibilityRule rule = new VisibilityRule();
      rule.mode = (QuestionDisplayMode) in.readSerializable();
      rule.code = (Integer) in.readValue(Integer.class.getClassLoader());
      rule.extra = in.readString();
      rule.valueSets = (HashMap) in.readSerializable();
      return rule;
    }

    @Override
    public VisibilityRule[] newArray(int size) {
      return new VisibilityRule[size];
    }
  };

  @Override
  public int describeContents() { return 0; }

  @Override
  public String toString() {
    StringBuilder rule = new StringBuilder().append(mode == null ? null : mode.name().toLowerCase()).append(";").append(code).append(";");
    return StringHelper.appendToString(rule, extra, ";");
  }

  public VisibilityRule() {
  }

  /**
   * Example: "show;12;A,B" gives mode show, code 12, extra "A,B" and valueSets {12=[A,B]}. Any
   * parse failure, such as a missing second part or a non-numeric code, is caught and printed, and
   * the fields set before it stay in place.
   */
  public VisibilityRule(String participantsCodes)
  {
    valueSets = new HashMap();
    String[] rulearr = participantsCodes.split(";");
    try
    {
      final String modestr = rulearr[0];
      // A mode word that matches none of these five leaves mode null.
      if (modestr.equalsIgnoreCase("show")) mode = QuestionDisplayMode.show;
      else if (modestr.equalsIgnoreCase("view_once")) mode = QuestionDisplayMode.view_once;
      else if (modestr.equalsIgnoreCase("hide")) mode = QuestionDisplayMode.hide;
      else if (modestr.equalsIgnoreCase("hidden")) mode = QuestionDisplayMode.hidden;
      else if (modestr.equalsIgnoreCase("fix_select_3")) mode = QuestionDisplayMode.fix_select_3;
      if (!rulearr[1].contains(",")) code = Integer.valueOf(rulearr[1]);
      if (rulearr.length > 2) extra = rulearr[2];
      else extra = null;

      // Ищем множество условий
      if (rulearr.length >= 2 && rulearr[1].contains(","))
      {
        final String modes = rulearr[0];
        // Example: "hide;3,4;X,Y" leaves code null and maps both 3 and 4 to their own new set
        // {X,Y}, so changing one set does not affect the other.
        final String[] splittedCodes = rulearr[1].split(",");
        final String[] splittedPartCodes = rulearr[2].split(",");
        for (final String splittedCode : splittedCodes)
        {
          final Set<String> splittedPartCodeSet = new HashSet<String>(Arrays.asList(splittedPartCodes));
          valueSets.put(Integer.valueOf(splittedCode), splittedPartCodeSet);
        }
      }

      // Обычный случай, когда только одно условие
      else
      {
        if (rulearr.length >= 2) code = Integer.valueOf(rulearr[1]);
        else code = 0;
        if (rulearr.length >= 3)
        {
          final Set<String> pcs = new HashSet<String>(Arrays.asList(rulearr[2].split(",")));
          valueSets.put(code, pcs);
        }
      }
    }
    catch (final Exception exc)
    {
      exc.printStackTrace();
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(mode);
    dest.writeValue(code);
    dest.writeString(extra);
    dest.writeSerializable(valueSets);
  }
}

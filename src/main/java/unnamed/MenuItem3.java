/*
 * Enumerates the entries a menu can show and maps each one to three display properties through
 * switch statements: a span size from 1 to 3, a drawable resource, and a string resource or -1
 * when the entry has no title. byName is filled once during class initialization, so a constant
 * can be looked up from its name string. The three getters share no state and can be called in any
 * order on any constant.
 */
package unnamed;

import com.dranomex.leader.eventreg.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum MenuItem3
{
  SECTION2, SECTION3, SECTION4, SECTION5, SECTION6,
  VERSION, APP_LINK, VCARDEXT, TICKETEXT, VISITORS, MATCHMAKING, EXHIBITORS,
  PROGRAMS, PROGRAMS_1, PROGRAMS_2, PROGRAMS_3, PROGRAMS_4, PROGRAMS_5,
  PROGRAMS_6, PROGRAMS_7, PROGRAMS_8,
  TICKET, SPEAKERS, EXPO_GALLERY, BROADCASTS, NEWS, CHATMSG, FAQ,
  FAVORITES, EVENTS, SCHEME, DIRECTIONS, SUPPORT, EDUCATION,
  EXIT,

  WEBLINK_1,
  WEBLINK_2,
  WEBLINK_3,
  WEBLINK_4,
  WEBLINK_5,

  PAGEINFO, PAGEINFO_2, PAGEINFO_3, PAGEINFO_4, PAGEINFO_5, PAGEINFO_6,
  PAGECONTACTS, CONTACTS, PAGEEXPO, ACTIVATION, CHANGELANG, PROFILE,
  RELOAD,
  SURVEYS, SALESREPS, GUESTTOURS,
  VIDEO_GALLERY, CAROUSEL, BARCODE,
  SETTINGS,

  SCAN,

  NONE,

  NOVELTY,
  MENU,
  REGISTRATION;

  /**
   * Returns 1, 2 or 3. Most entries get 3, only VISITORS and VIDEO_GALLERY get 2, and the
   * constants grouped under a return 1, such as MATCHMAKING, WEBLINK_1 or EXIT, get 1.
   */
  public int getSpanSize()
  {
    switch (this)
    {
      case SECTION6:
      case SECTION2:
      case SECTION3:
      case SECTION4:
      case SECTION5:
      case TICKETEXT:
        return 3;

      case PROGRAMS:
        return 3;

      case VERSION:
      case APP_LINK:
        return 3;

      case VISITORS:
        return 2;

      case MATCHMAKING:
      case EXHIBITORS:
      case SCAN:
        return 1;

      case REGISTRATION:
        return 3;

      case WEBLINK_1:
      case WEBLINK_2:
      case WEBLINK_3:
      case WEBLINK_4:
      case WEBLINK_5:
      case CONTACTS:
      case PAGEEXPO:
        return 1;

      case PAGEINFO:
      case PAGEINFO_2:
      case PAGEINFO_3:
      case PAGEINFO_4:
      case PAGEINFO_5:
      case PAGEINFO_6:
      case PAGECONTACTS:
        return 3;

      // VCARDEXT and SCHEME have no statement of their own and fall through to the return 3 below,
      // so inserting a return here would change their span.
      case VCARDEXT:
      case SCHEME:

      case TICKET:
      case SPEAKERS:
      case EXPO_GALLERY:
      case BROADCASTS:
        return 3;

      case NEWS:
      case CHATMSG:
        return 3;

      case FAQ:
        return 3;

      case FAVORITES:
      case EXIT:
        return 1;

      case EVENTS:
      case DIRECTIONS:
      case SUPPORT:
      case EDUCATION:
        return 3;

      case ACTIVATION:
      case SALESREPS:
      case GUESTTOURS:
        return 3;

      case CHANGELANG:
      case PROFILE:
      case RELOAD:
        return 1;

      case VIDEO_GALLERY:
        return 2;

      case SURVEYS:
        return 3;

      case BARCODE:
        return 3;

      case SETTINGS:
        return 3;

      case MENU:
        return 1;
    }
    // Reached only by the constants with no case above, which are PROGRAMS_1 to PROGRAMS_8,
    // CAROUSEL, NONE and NOVELTY, so they get 3 like most entries.
    return 3;
  }

  /**
   * Maps each constant to a drawable ID, and several constants share one. For example, VCARDEXT
   * and BARCODE both give qr_code_24dp, while SCAN and CAROUSEL both give qr_barcode_36dp.
   */
  public int getIconRes()
  {
    switch (this)
    {
      case VCARDEXT:
        return R.drawable.qr_code_24dp;
      case BARCODE:
        return R.drawable.qr_code_24dp;
      case VISITORS:
        return R.drawable.er_visitors;
      case MATCHMAKING:
        return R.drawable.matchmaking_24;
      case EXHIBITORS:
        return R.drawable.briefcase_variant_32;
      case APP_LINK:
        return R.drawable.switch_horizontal_24;
      case SCHEME:
        return R.drawable.map_32dp;
      case DIRECTIONS:
        return R.drawable.car_32;
      case FAQ:
        return R.drawable.help_32;
      case FAVORITES:
        return R.drawable.check_heart_outline_32;
      case EVENTS:
        return R.drawable.calendar_32;
      case PROGRAMS:
      case PROGRAMS_1:
      case PROGRAMS_2:
      case PROGRAMS_3:
      case PROGRAMS_4:
      case PROGRAMS_5:
      case PROGRAMS_6:
      case PROGRAMS_7:
      case PROGRAMS_8:
        return R.drawable.calendar_range_32;
      case SURVEYS:
        return R.drawable.survey_32dp;

      // The section entries reuse the APP_LINK icon, switch_horizontal_24.
      case SECTION6:
      case SECTION5:
      case SECTION4:
      case SECTION3:
      case SECTION2:
        return R.drawable.switch_horizontal_24;
      case WEBLINK_1:
        return R.drawable.web_32;
      case WEBLINK_2:
        return R.drawable.web_32;
      case WEBLINK_3:
        return R.drawable.web_32;
      case WEBLINK_4:
        return R.drawable.web_32;
      case WEBLINK_5:
        return R.drawable.web_32;
      case PAGEEXPO:
        return R.drawable.file_document_32;
      case PAGECONTACTS:
        return R.drawable.card_account_mail;
      case PAGEINFO_2:
      case PAGEINFO_3:
      case PAGEINFO_4:
      case PAGEINFO_5:
      case PAGEINFO_6:
        return R.drawable.information_outline;
      case PAGEINFO:
        return R.drawable.information_outline;
      case CAROUSEL:
        return R.drawable.qr_barcode_36dp;
      case SETTINGS:
        return R.drawable.settings_32;
      case TICKETEXT:
        return R.drawable.plane_tickets_32dp;
      case TICKET:
        return R.drawable.plane_tickets_32dp;
      case SPEAKERS:
        return R.drawable.speakers_32dp;
      case EXPO_GALLERY:
        return R.drawable.image_multiple_32dp;
      case SUPPORT:
        return R.drawable.message_32;
      case EDUCATION:
        return R.drawable.school_32dp;
      case GUESTTOURS:
        return R.drawable.bus_clock;
      case EXIT:
        return R.drawable.exit_32;
      case ACTIVATION:
        return R.drawable.lock_open_outline_32dp;
      case CHANGELANG:
        return R.drawable.translate_32;
      case PROFILE:
        return R.drawable.account_circle_32;
      case RELOAD:
        return R.drawable.autorenew_32;
      case CONTACTS:
        return R.drawable.account_multiple_32;
      case SALESREPS:
        return R.drawable.calendar_account_outline;
      case BROADCASTS:
        return R.drawable.ic_cast_connected_black_32dp;
      case NEWS:
        return R.drawable.announcement_32;
      case CHATMSG:
        return R.drawable.bell_32;
      case SCAN:
        return R.drawable.qr_barcode_36dp;

      case NOVELTY:
        return R.drawable.new_box_32dp;

      case REGISTRATION:
        return R.drawable.registration;
      case MENU:
        return R.drawable.home_24;
      // VERSION, VIDEO_GALLERY and NONE share the default branch, so they and any constant added
      // later without its own case get arrow_decision.
      case VERSION:
      case VIDEO_GALLERY:
      case NONE:
      default:
        return R.drawable.arrow_decision;
    }
  }

  /**
   * Returns a string resource ID, or -1 for entries that have no title: VERSION, APP_LINK,
   * CAROUSEL, NONE, BARCODE and the SECTION constants. A caller must test for -1 before using the
   * result as a resource ID.
   */
  public int getTitleRes()
  {
    switch (this)
    {
      case VERSION:
        return -1;
      case VCARDEXT:
        return R.string.main_menu_item_vcardext;
      case VISITORS:
        return R.string.main_menu_item_visitors;
      case MATCHMAKING:
        return R.string.main_menu_item_matchmaking;
      case EXHIBITORS:
        return R.string.bottom_menu_participants;
      case SCHEME:
        return R.string.main_menu_item_layout;
      case DIRECTIONS:
        return R.string.main_menu_item_driving_directions;
      case APP_LINK:
        return -1;

      case REGISTRATION:
        return R.string.main_menu_item_registration;
      // The nine PROGRAMS constants share this title and one icon, and all get span 3: PROGRAMS
      // through its own case and the rest through the default.
      case PROGRAMS:
      case PROGRAMS_1:
      case PROGRAMS_2:
      case PROGRAMS_3:
      case PROGRAMS_4:
      case PROGRAMS_5:
      case PROGRAMS_6:
      case PROGRAMS_7:
      case PROGRAMS_8:
        return R.string.main_menu_item_business_program;
      case TICKET:
      case TICKETEXT:
        return R.string.main_menu_item_ticket;
      case SPEAKERS:
        return R.string.speaker_button_title;
      case EXPO_GALLERY:
        return R.string.main_menu_item_photo_gallery;
      case VIDEO_GALLERY:
        return R.string.main_menu_item_video_gallery;
      case SUPPORT:
        return R.string.main_menu_item_support;
      case EDUCATION:
        return R.string.main_menu_item_education;
      case GUESTTOURS:
        return R.string.main_menu_item_guest_tours;
      case EXIT:
        return R.string.main_menu_item_exit;
      case WEBLINK_1:
      case WEBLINK_2:
      case WEBLINK_3:
      case WEBLINK_4:
      case WEBLINK_5:
        return R.string.main_menu_item_weblink;
      case SALESREPS:
        return R.string.main_menu_item_sales_reps;
      // All six PAGEINFO constants give the same title, icon and span as each other, and they
      // share this title with NOVELTY, which differs only by its new_box_32dp icon.
      case PAGEINFO:
      case PAGEINFO_2:
      case PAGEINFO_3:
      case PAGEINFO_4:
      case PAGEINFO_5:
      case PAGEINFO_6:
        return R.string.main_menu_item_novelties;
      case PAGEEXPO:
        return R.string.main_menu_item_description;
      case ACTIVATION:
        return R.string.main_menu_item_activation_code;
      case CHANGELANG:
        return R.string.main_menu_item_language;
      case PROFILE:
        return R.string.main_menu_item_account;
      case RELOAD:
        return R.string.main_menu_item_reload_data;
      case PAGECONTACTS:
        return R.string.main_menu_item_org_contacts;
      case CONTACTS:
        return R.string.drawer_item_meets;
      case BROADCASTS:
        return R.string.main_menu_item_broadcasts;
      case NEWS:
        return R.string.main_menu_item_news;
      case CHATMSG:
        return R.string.main_menu_item_notifications;
      case FAQ:
        return R.string.main_menu_item_help;
      case CAROUSEL:
        return -1;
      case FAVORITES:
        return R.string.bottom_menu_favorites;
      case EVENTS:
        return R.string.main_menu_item_expositions;
      case SURVEYS:
        return R.string.main_menu_item_surveys;

      case NOVELTY:
        return R.string.main_menu_item_novelties;

      case NONE:
        return -1;

      case SCAN:
        return R.string.drawer_item_read_qr;
      case SETTINGS:
        return R.string.main_menu_item_settings;
      case BARCODE:
        return -1;

      case MENU:
        return R.string.main_menu_title;
      case SECTION6:
      case SECTION5:
      case SECTION4:
      case SECTION3:
      case SECTION2:
      default:
        return -1;
    }
  }

  /**
   * Raw map from each constant's name() to the constant. Unlike valueOf, a get with an unknown
   * name returns null instead of throwing IllegalArgumentException, and the lookup is
   * case-sensitive, so "menu" does not find MENU.
   */
  public static final HashMap byName;

  /**
   * Runs after every constant has been constructed, because enum constants are initialized before
   * the other statics, so EnumSet.allOf sees all of them. Names are unique, so no put overwrites
   * another entry.
   */
  static
  {
    byName = new HashMap();
    final Iterator iterator = EnumSet.allOf(MenuItem3.class).iterator();
    while (iterator.hasNext())
    {
      // Cast to raw Enum only to call name(); the value stored is still the MenuItem3 constant.
      final Enum type = (Enum) iterator.next();
      byName.put(type.name(), type);
    }
  }
}

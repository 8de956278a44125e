/*
 * Reads and writes an SQLite database of expositions and their related records: questionnaire
 * fields (Ankets), visitor answers, rubricator links, broadcasts, scheme objects, point records,
 * surveys, barcodes, profiles, meet messages and items. Each query method runs a query, walks the
 * cursor from moveToFirst, turns each row into an object through one of the read* helpers or
 * inline reads, closes the cursor and returns a list, map or single object. The readers look up
 * every column by name with getColumnIndexOrThrow, so a column missing from the result throws
 * IllegalArgumentException rather than yielding a default. The *ToValues helpers and the insert*
 * methods go the other way, building ContentValues whose column names mirror what the readers
 * expect, and all inserts except insertVisitorProfile replace a conflicting row. The kind field is
 * fixed at construction and chooses which table getExpositionItems reads.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Holds only a kind and a database handle, so one instance can serve any number of calls on the
 * same database.
 */
public final class ExpositionDao2
{
	/**
	 * Chooses the branch in getExpositionItems: 2 reads Broadcasts, 10 reads PointRecords, and any
	 * other value reads SchemeObjects. Being final, it stays the same for the instance's whole
	 * life.
	 */
	public final int kind;
	/**
	 * Public and not final, so callers may swap it. Every instance method that queries or inserts
	 * dereferences it, so it must be set before those methods run.
	 */
	public SQLiteDatabase database;
	
	/**
	 * Stores both arguments. This yields an instance that is ready for every method.
	 */
	public ExpositionDao2(SQLiteDatabase database, int kind)
	{
		this.kind = kind;
		this.database = database;
	}
	
	/**
	 * Leaves database null and kind at 3, which falls to the SchemeObjects branch of
	 * getExpositionItems. Any method that touches database throws NullPointerException until the
	 * field is assigned; the static helpers work regardless.
	 */
	public ExpositionDao2()
	{
		kind = 3;
	}
	
	/**
	 * Has the same effect as the two-argument constructor; the string argument is not stored
	 * anywhere.
	 */
	public ExpositionDao2(SQLiteDatabase database, String something, int kind)
	{
		this.kind = kind;
		this.database = database;
	}
	
	/**
	 * The document of the programme item with this id: its link, or null when no item has the id.
	 */
	public DataRecord findById(long id)
	{
		DataRecord record = null;
		// Only _id and link are projected, so the reads below use positions 0 and 1 in that
		// projection order rather than column names.
		Cursor cursor = database.query("ExpoProgramItems", new String[]{"_id", "link"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
		// On zero rows moveToFirst is false and record stays null. If several rows matched, only
		// the first would be read.
		if (cursor.moveToFirst()) {
			record = new DataRecord();
			record.id = cursor.getLong(0);
			record.path = cursor.getString(1);
		}
		cursor.close();
		return record;
	}
	
	/**
	 * Returns expositions whose app_life_status is neither 1 nor 3, which is the complement of
	 * getLiveExpositions, and uses the same ordering. A row whose status is SQL NULL makes both
	 * comparisons not true, so it appears in neither list.
	 */
	public ArrayList getActiveExpositions()
	{
		String selection = "app_life_status != ? AND  app_life_status != ?";
		String[] selectionArgs = new String[] { String.valueOf(1), String.valueOf(3) };
		// The descending keys put rows with is_visitor 1 before those with 0, then higher
		// manager_comp_id first. Ties fall back to the earliest date_start and then to short_name
		// in alphabetical order.
		String orderBy = "is_visitor DESC, manager_comp_id DESC, date_start ASC, short_name ASC";
		
		Cursor cursor = database.query("Expositions", null, selection, selectionArgs, null, null, orderBy);
		
		// Raw-typed, but it holds only EventConfig objects built by readExposition; it is empty
		// when no row matches.
		ArrayList array = new ArrayList();
		
		if( cursor.moveToFirst() ) {
			do {
				EventConfig inst = readExposition(cursor);
				array.add(inst);
			} while( cursor.moveToNext() );
		}
		
		cursor.close();
		
		return array;
	}
	
	/**
	 * Collects one cart's answers keyed by anket_id, so the map holds at most one VisitorAval per
	 * questionnaire field.
	 */
	public HashMap getVisitorAvalsByCart(long cartId)
	{
		String selection = "cart_id = ? ";
		String[] selectionArgs = new String[] { String.valueOf(cartId) };
		// Rows come with the newest _id first, and each put overwrites the previous value. For
		// duplicates, the row read last (the lowest _id) therefore wins: rows _id 9 and _id 5 for
		// anket 4 leave the _id 5 row under key 4.
		String orderBy = "_id DESC";
		Cursor cursor = database.query("VisitorAvals", null, selection, selectionArgs, null, null, orderBy);
		
		HashMap array = new HashMap();
		
		if( cursor.moveToFirst() ) {
			do {
				long _id = cursor.getLong( cursor.getColumnIndexOrThrow("_id") );
				long cart_id = cursor.getLong( cursor.getColumnIndexOrThrow("cart_id") );
				long anket_id = cursor.getLong( cursor.getColumnIndexOrThrow("anket_id") );
				String value = cursor.getString( cursor.getColumnIndexOrThrow("value") );
				String value_other = cursor.getString( cursor.getColumnIndexOrThrow("value_other") );
				VisitorAval inst  = new VisitorAval();
				inst.id = _id;
				inst.cartId = cart_id;
				inst.anketId = anket_id;
				inst.value = value;
				inst.valueOther = value_other;
				// The key is a boxed Long, so lookups must pass a Long; an Integer key of the same
				// value is never equal to it.
				array.put(anket_id, inst);
			} while( cursor.moveToNext() );
		}
		
		cursor.close();
		
		return array;
	}
	
	/**
	 * Groups one company's rubricator links by parent. The result maps each directory_pid to a
	 * HashSet of its directory_id values.
	 */
	public LinkedHashMap getRubricatorsMap(long expositionId, long companyId, LinkedHashSet expositionRubricators)
	{
		Cursor cursor = database.query("Rubricators", null, "exposition_id = ? AND company_id = ?", new String[] {String.valueOf(expositionId), String.valueOf(companyId)}, null, null, "_id ASC");
		LinkedHashMap array = new LinkedHashMap();
		
		// Seeding first fixes the order of the given ids in the LinkedHashMap and gives each
		// seeded parent a null value until a row fills it. A seeded parent with no rows keeps null
		// rather than an empty set. Each element must be a Long, or the cast throws
		// ClassCastException.
		for( Object item : expositionRubricators ) {
			array.put((Long) item,null);
		}
		
		if( cursor.moveToFirst() ) {
			do {
				CompanyCategoryLink inst = readRubricator(cursor);
				// The long directoryPid is boxed to a Long equal to a seeded key of the same
				// value, so rows for a seeded parent fill that entry in place. A parent that was
				// not seeded is appended after the seeded ones. Example: seed {7, 3} plus rows
				// (pid 3, id 30) and (pid 9, id 90) give 7→null, 3→{30}, 9→{90}.
				HashSet subArray = (HashSet) array.get(inst.directoryPid);
				
				// An absent key and a seeded key still holding null both return null here, so both
				// get a fresh set. put on an existing key keeps that key's place in the order.
				if( subArray == null ) {
					subArray = new HashSet();
					array.put(inst.directoryPid,subArray);
				}
				
				subArray.add(inst.directoryId);
				
			} while( cursor.moveToNext() );
		}
		
		cursor.close();
		
		return array;
	}
	
	/**
	 * Reads every rubricator link of one exposition across all companies, in _id order, and
	 * returns two views of them in one holder.
	 */
	public MultiTypeHolder getRubricatorTree(long expositionId)
	{
		Cursor cursor = database.query("Rubricators", null, "exposition_id = ?", new String[] {String.valueOf(expositionId)}, null, null, "_id ASC");
		// Holds the distinct directory ids over all rows. As a HashSet, it does not keep the row
		// order when iterated.
		HashSet array = new HashSet();
		
		HashMap joinArray = new HashMap();
		
		if( cursor.moveToFirst() ) {
			do {
				CompanyCategoryLink inst = readRubricator(cursor);
				
				// Groups the full link objects per company. Each list keeps the ascending _id
				// order of the query.
				ArrayList subArray = (ArrayList) joinArray.get(inst.companyId);
				
				if( subArray == null ) {
					subArray = new ArrayList();
					joinArray.put(inst.companyId,subArray);
				}
				
				subArray.add(inst);
				
				array.add(inst.directoryId);
			} while( cursor.moveToNext() );
		}
		
		cursor.close();
		
		
		// primary receives the id set and secondary the per-company map, so callers must cast them
		// back to HashSet and HashMap.
		MultiTypeHolder result = new MultiTypeHolder(25);
		result.secondary = joinArray;
		result.primary = array;
		
		return result;
	}


	/**
	 * The element type depends on kind: RecordInfo for 2, PointRecord for 10, SchemeObject
	 * otherwise. The list is empty when no row matches.
	 */
	public ArrayList getExpositionItems(long expositionId) {
		ArrayList array;
		Cursor cursor;

		switch(kind) {
			case 2:
				// Broadcasts sort by ordering ascending and, within equal ordering, by the newest
				// _id first.
				cursor = database.query("Broadcasts", null, "exposition_id = ?", new String[] {String.valueOf(expositionId)}, null, null, "ordering ASC,_id DESC");
				array = new ArrayList();

				if( cursor.moveToFirst() ) {
					do {
						RecordInfo inst = readBroadcast(cursor);
						
						array.add(inst);
					} while( cursor.moveToNext() );
				}

				cursor.close();
				break;

			case 10:
				// Point records are built inline here. The columns read must stay in step with the
				// ones insertPointRecord writes.
				cursor = database.query("PointRecords", null, "exposition_id = ?", new String[] {String.valueOf(expositionId)}, null, null, "_id ASC");
				array = new ArrayList();

				if( cursor.moveToFirst() ) {
					do {
						int id = cursor.getInt( cursor.getColumnIndexOrThrow("_id") );
						String cartGuid = cursor.getString( cursor.getColumnIndexOrThrow("cart_guid") );
						int points = cursor.getInt( cursor.getColumnIndexOrThrow("points") );
						int expoId = cursor.getInt( cursor.getColumnIndexOrThrow("exposition_id") );
						int typeId = cursor.getInt( cursor.getColumnIndexOrThrow("type_id") );
						String description = cursor.getString( cursor.getColumnIndexOrThrow("description") );
						String created = cursor.getString( cursor.getColumnIndexOrThrow("created") );
						int userId = cursor.getInt( cursor.getColumnIndexOrThrow("user_id") );
						PointRecord inst2 = new PointRecord();
						inst2.id = id;
						inst2.cartGuid=cartGuid;
						inst2.points=points;
						inst2.expositionId=expoId;
						inst2.typeId = typeId;
						inst2.description = description;
						inst2.created = created;
						inst2.userId = userId;


						array.add(inst2);
					} while( cursor.moveToNext() );
				}

				cursor.close();
				break;

			default:
				// SchemeObjects uses camelCase column names (expositionId, id, titleEn), unlike
				// the snake_case names of the other tables. The sort expression is whatever
				// HashUtil.coalesce builds from the three title column names, followed by ASC.
				cursor = database.query("SchemeObjects", null, "expositionId = ?", new String[] {String.valueOf(expositionId)}, null, null, HashUtil.coalesce("title","titleEn","titleLang3") + " ASC");
				array = new ArrayList();

				if( cursor.moveToFirst() ) {
					do {
						SchemeObject inst = readSchemeObject(cursor);

						array.add(inst);
					} while( cursor.moveToNext() );
				}

				cursor.close();
				break;
		}
		
		return array;
	}


	
	public SchemeObject getSchemeObject(long id)
	{
		// Matches on the id column of SchemeObjects rather than _id. The result is null when
		// nothing matches.
		Cursor cursor = database.query("SchemeObjects", null, "id = ?", new String[] {String.valueOf(id)}, null, null, "id ASC");
		
		SchemeObject result = null;
		
		if( cursor.moveToFirst() )
			result = readSchemeObject(cursor);
		
		cursor.close();
		
		return result;
	}


	
	public RecordInfo findBroadcastByPageLink(String pageLink)
	{
		// String.valueOf on a null pageLink yields the text "null", so a null argument searches
		// for that literal rather than for SQL NULL. With several matches, the one with the lowest
		// _id is returned.
		Cursor cursor = database.query("Broadcasts", null, "page_link = ?", new String[] {String.valueOf(pageLink)}, null, null, "_id");
		
		if( cursor.moveToFirst() == false ) {
			cursor.close();
			return null;
		}
		
		RecordInfo inst = readBroadcast(cursor);
		
		cursor.close();
		
		return inst;
	}

	/**
	 * Returns expositions with app_life_status 1 or 3, sorted like getActiveExpositions, so the
	 * two lists together cover every row with a non-null status.
	 */
	public ArrayList getLiveExpositions() {
		ArrayList array;
		Cursor cursor = database.query("Expositions", null, "app_life_status = ?  OR app_life_status = ? ", new String[] {String.valueOf(1), String.valueOf(3)}, null, null, "is_visitor DESC, manager_comp_id DESC, date_start ASC, short_name ASC");
		array = new ArrayList();

		if( cursor.moveToFirst() ) {
			do {
				EventConfig inst = readExposition(cursor);

				array.add(inst);
			} while( cursor.moveToNext() );
		}

		cursor.close();
		return array;
	}

	public ArrayList getAnkets(boolean showPoints, long expositionId) {
		ArrayList array;
		// With showPoints, only fields whose directory_id is above 0 are returned; otherwise all
		// fields of the exposition are returned. Both cases sort by ordering ascending.
		Cursor cursor = showPoints ?
			database.query("Ankets", null, "exposition_id = ? AND directory_id > ? ", new String[] {String.valueOf(expositionId), String.valueOf(0)}, null, null, "ordering ASC") :
			database.query("Ankets", null, "exposition_id = ?", new String[] {String.valueOf(expositionId)}, null, null, "ordering ASC");

		array = new ArrayList();

		if( cursor.moveToFirst() ) {
			do {
				Anket inst = readAnket(cursor);
				array.add(inst);
			} while( cursor.moveToNext() );
		}

		cursor.close();
		return array;
	}


	/**
	 * Builds an Anket from the cursor's current row and gives it fresh empty selection sets, an
	 * empty value and no error flag. The object is then ready to take input.
	 */
	public static Anket readAnket(Cursor cursor) {
		long id = cursor.getLong( cursor.getColumnIndexOrThrow("_id") );
		long expoId = cursor.getLong( cursor.getColumnIndexOrThrow("exposition_id") );
		String name = cursor.getString( cursor.getColumnIndexOrThrow("name") );
		String title = cursor.getString( cursor.getColumnIndexOrThrow("title") );
		String title_en = cursor.getString( cursor.getColumnIndexOrThrow("title_en") );
		String title_lang3 = cursor.getString( cursor.getColumnIndexOrThrow("title_lang3") );
		int type = cursor.getInt( cursor.getColumnIndexOrThrow("type") );
		int directoryId = cursor.getInt( cursor.getColumnIndexOrThrow("directory_id") );
		int required = cursor.getInt(cursor.getColumnIndexOrThrow("required"));
		int isOther = cursor.getInt(cursor.getColumnIndexOrThrow("isother"));
		int hide = cursor.getInt(cursor.getColumnIndexOrThrow("sr_hide"));
		String otherText = cursor.getString(cursor.getColumnIndexOrThrow("title_lang3"));
		int rowIndex = cursor.getInt(cursor.getColumnIndexOrThrow("ordering"));
		int formId = cursor.getInt(cursor.getColumnIndexOrThrow("sr_formid"));
		String formMaskMapping = cursor.getString(cursor.getColumnIndexOrThrow("sr_mapping_rules"));
		String mask = cursor.getString(cursor.getColumnIndexOrThrow("mask"));
		Anket inst = new Anket();
		// New containers per call, so objects built from different rows never share selection
		// state.
		inst.selectedIds = new HashSet<>();
		inst.selectedOptions = new LinkedHashSet<>();
		inst.value = "";
		inst.hasError = false;
		inst.id = id;
		inst.expositionId = expoId;
		inst.name = name;
		inst.title = title;
		inst.titleEn = title_en;
		inst.titleLang3 = title_lang3;
		inst.type = type;
		inst.directoryId = directoryId;
		// Only a stored 1 becomes true; 0 or 2 give false. The same holds for isother and sr_hide
		// below, matching the 1/0 that insertAnket writes.
		inst.required = required == 1;
		inst.titleLang3 = otherText;
		inst.ordering = rowIndex;
		inst.formId = formId;
		inst.mappingRules = formMaskMapping;
		inst.isOther = isOther == 1;
		inst.hidden = hide == 1;
		inst.mask = mask;
		return inst;
	}

	public CodeUserProfile findCodeUserProfile(String code, int expositionId)
	{
		// As in findBroadcastByPageLink, a null code becomes the literal text "null". With several
		// matches, the lowest _id wins, and null is returned when none match.
		Cursor cursor = database.query("CodeUserProfiles", null, "code = ? AND expo_id = ?", new String[] {String.valueOf(code), String.valueOf(expositionId)}, null, null, "_id");
		
		if( cursor.moveToFirst() == false )
		{
			cursor.close();
			return null;
		}
		
		int id = cursor.getInt( cursor.getColumnIndexOrThrow("_id") );
		int expoId = cursor.getInt( cursor.getColumnIndexOrThrow("expo_id") );
		String code1 = cursor.getString( cursor.getColumnIndexOrThrow("code") );
		String message = cursor.getString( cursor.getColumnIndexOrThrow("message") );
		// Boxed from a primitive getInt, so this Integer is never null when it leaves this method.
		Integer visitorStatusId = cursor.getInt( cursor.getColumnIndexOrThrow("visitor_status_id") );
		
		CodeUserProfile inst = new CodeUserProfile();
		
		inst.id = id;
		inst.expoId = expoId;
		inst.code = code1;
		// The message column is carried in the json field, and userProfileToValues writes it back
		// to message the same way.
		inst.json = message;
		inst.fullName = cursor.getString( cursor.getColumnIndexOrThrow("full_name") );
		inst.company = cursor.getString( cursor.getColumnIndexOrThrow("company") );
		inst.post = cursor.getString( cursor.getColumnIndexOrThrow("post") );
		inst.searchText = cursor.getString( cursor.getColumnIndexOrThrow("search_text") );
		inst.visitorStatusId = visitorStatusId;
		
		cursor.close();
		return inst;
	}

	public EventConfig getExposition(long id)
	{
		Cursor cursor = database.query("Expositions", null, "_id = ?", new String[] {String.valueOf(id)}, null, null, "_id");
		
		// When a row exists, moveToFirst positions the cursor on it, and the getCount result is
		// discarded. When none exists, the cursor stays before the first row, so readExposition
		// throws and the catch below turns that into a null result.
		if( cursor.moveToFirst() )
			cursor.getCount();
		
		EventConfig inst;
		
		// Any read failure, including a missing column, prints a stack trace and yields null
		// instead of propagating.
		try {
			inst = readExposition(cursor);
		} catch (Exception e) {
			e.printStackTrace();
			inst = null;
		}
		
		cursor.close();
		
		return inst;
	}

	public ArrayList getOwnExpositions()
	{
		new Date();
		// Selects rows with is_visitor equal to 1 or manager_comp_id above 0, earliest date_start
		// first. The arguments are bound as text.
		Cursor cursor = database.query("Expositions", null, "is_visitor =? OR manager_comp_id > ?", new String[] {"1", "0"}, null, null, "date_start ASC");
		
		ArrayList array = new ArrayList();
		
		if( cursor.moveToFirst() ) {
			do {
				EventConfig inst = readExposition(cursor);
				array.add(inst);
			} while( cursor.moveToNext() );
		}
		
		cursor.close();
		
		return array;
	}

	/**
	 * Loads every exposition in the table into a map, with no status filter.
	 */
	public HashMap getExpositionsById()
	{
		Cursor cursor = database.query("Expositions", null, null, null, null, null, "date_start ASC");
		
		HashMap array = new HashMap();
		
		if( cursor.moveToFirst() ) {
			do {
				EventConfig inst = readExposition(cursor);
				// Keys are Integer, cast down from the long expoId, so a get with a Long key finds
				// nothing. A later row with the same id would replace an earlier one.
				array.put((int) inst.expoId, inst);
			} while( cursor.moveToNext() );
		}
		
		cursor.close();
		
		return array;
	}

	/**
	 * Builds a News from the current row. Only id, full text, image path, publish time and title
	 * reach the object, and publishDate is left null. The other columns are still looked up, so
	 * they must exist in the cursor.
	 */
	public static News readNews(Cursor cursor) {
		int id = cursor.getInt( cursor.getColumnIndexOrThrow("_id") );
		long _expoId = cursor.getLong( cursor.getColumnIndexOrThrow("exposition_id") );
		String fulltextHtml = cursor.getString( cursor.getColumnIndexOrThrow("fulltext") );
		String image = cursor.getString( cursor.getColumnIndexOrThrow("image") );
		String lang = cursor.getString( cursor.getColumnIndexOrThrow("lang") );
		long publishUp = cursor.getLong( cursor.getColumnIndexOrThrow("publish_up") );
		String title = cursor.getString( cursor.getColumnIndexOrThrow("title") );
		int isorgnews = cursor.getInt( cursor.getColumnIndexOrThrow("isorgnews") );
		News inst = new News();
		inst.id = id;
		inst.fullText = fulltextHtml;
		inst.imagePath = image;
		inst.publishUp = publishUp;
		inst.publishDate = null;
		inst.title = title;
		return inst;
	}

	/**
	 * Builds a RecordInfo with its id plus names and links in three languages. The other columns
	 * are looked up by name (so they must be present) but not copied.
	 */
	public RecordInfo readBroadcast(Cursor cursor) {
		int id = cursor.getInt( cursor.getColumnIndexOrThrow("_id") );
		long _expoId = cursor.getLong( cursor.getColumnIndexOrThrow("exposition_id") );
		
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		String name_en = cursor.getString(cursor.getColumnIndexOrThrow("name_en"));
		String name_lang3 = cursor.getString(cursor.getColumnIndexOrThrow("name_lang3"));
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		String link_en = cursor.getString(cursor.getColumnIndexOrThrow("link_en"));
		String link_lang3 = cursor.getString(cursor.getColumnIndexOrThrow("link_lang3"));
		long dt_start = cursor.getLong(cursor.getColumnIndexOrThrow("dt_start"));
		long dt_end = cursor.getLong(cursor.getColumnIndexOrThrow("dt_end"));
		int ordering = cursor.getInt(cursor.getColumnIndexOrThrow("ordering"));
		String pageLink = cursor.getString(cursor.getColumnIndexOrThrow("page_link"));
		
		RecordInfo inct = new RecordInfo(id);
		inct.name = name;
		inct.nameEn = name_en;
		inct.nameLang3 = name_lang3;
		inct.link = link;
		inct.linkEn = link_en;
		inct.linkLang3 = link_lang3;
		return inct;
	}

	/**
	 * Reads one Rubricators row into a CompanyCategoryLink, the reverse of what insertRubricator
	 * writes. getRubricatorsMap and getRubricatorTree both group on its companyId, directoryId and
	 * directoryPid.
	 */
	public static CompanyCategoryLink readRubricator(Cursor cursor) {
		int id = cursor.getInt( cursor.getColumnIndexOrThrow("_id") );
		long _expoId = cursor.getLong( cursor.getColumnIndexOrThrow("exposition_id") );
		long company_id = cursor.getLong( cursor.getColumnIndexOrThrow("company_id") );
		long directory_id = cursor.getLong( cursor.getColumnIndexOrThrow("directory_id") );
		long directory_pid = cursor.getLong( cursor.getColumnIndexOrThrow("directory_pid") );
		String value = cursor.getString( cursor.getColumnIndexOrThrow("value") );
		String value_en = cursor.getString( cursor.getColumnIndexOrThrow("value_en") );
		String value_lang3 = cursor.getString( cursor.getColumnIndexOrThrow("value_lang3") );
		CompanyCategoryLink inst = new  CompanyCategoryLink(id);
		
		inst.expositionId = _expoId;
		inst.companyId = company_id;
		inst.directoryId = directory_id;
		inst.directoryPid = directory_pid;
		inst.value = value;
		inst.valueEn = value_en;
		inst.valueLang3 = value_lang3;
		return inst;
	}

	/**
	 * Reads the camelCase SchemeObjects columns. The level column is stored in level, and typeId
	 * is looked up but not assigned.
	 */
	public static SchemeObject readSchemeObject(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
		
		int companyId = cursor.getInt(cursor.getColumnIndexOrThrow("companyId"));
		String coordinates = cursor.getString(cursor.getColumnIndexOrThrow("coords"));
		String descriptionRu = cursor.getString(cursor.getColumnIndexOrThrow("descriptionRu"));
		String descriptionEn = cursor.getString(cursor.getColumnIndexOrThrow("descriptionEn"));
		String description_lang3 = cursor.getString(cursor.getColumnIndexOrThrow("descriptionLang3"));
		int expositionId = cursor.getInt(cursor.getColumnIndexOrThrow("expositionId"));
		int sz_svg = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
		String picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String titleEn = cursor.getString(cursor.getColumnIndexOrThrow("titleEn"));
		String title_lang3 = cursor.getString(cursor.getColumnIndexOrThrow("titleLang3"));
		int svgTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("typeId"));
		String searchString = cursor.getString(cursor.getColumnIndexOrThrow("searchText"));
		SchemeObject inct = new SchemeObject();
		
		inct.id = id;
		
		inct.companyId = companyId;
		inct.coords = coordinates;
		inct.descriptionRu = descriptionRu;
		inct.descriptionEn = descriptionEn;
		inct.descriptionLang3 = description_lang3;
		inct.expositionId = expositionId;
		inct.level = sz_svg;
		inct.picture = picture;
		inct.title = title;
		inct.titleEn = titleEn;
		inct.titleLang3 = title_lang3;
		
		inct.searchText = searchString;
		
		// prepare is called only after every field is filled, so it runs on the complete record.
		inct.prepare();
		
		return inct;
	}

	/**
	 * Reads a full Expositions row. Several columns land in fields with unrelated names
	 * (driving_directions in hashSalt, rubricators in cityCode, contact_info in pageCode,
	 * language_params in pageBannerCode), and these assignments are the only mapping between them.
	 */
	public EventConfig readExposition(Cursor cursor) {
		long mainId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		// in_update is true only for a stored 1. expositionToValues writes it back as a boolean.
		boolean inUpdate = cursor.getInt(cursor.getColumnIndexOrThrow("in_update")) == 1;
		
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		String name_en = cursor.getString(cursor.getColumnIndexOrThrow("name_en"));
		String short_name = cursor.getString(cursor.getColumnIndexOrThrow("short_name"));
		String short_name_en = cursor.getString(cursor.getColumnIndexOrThrow("short_name_en"));
		String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
		String description_en = cursor.getString(cursor.getColumnIndexOrThrow("description_en"));
		String image_url = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
		String image_en_url = cursor.getString(cursor.getColumnIndexOrThrow("image_en_url"));
		String logo_url = cursor.getString(cursor.getColumnIndexOrThrow("logo_url"));

		long date_start = cursor.getLong(cursor.getColumnIndexOrThrow("date_start"));
		long date_finish = cursor.getLong(cursor.getColumnIndexOrThrow("date_finish"));
		int isNext = cursor.getInt(cursor.getColumnIndexOrThrow("is_next"));
		int manager_comp_id = cursor.getInt(cursor.getColumnIndexOrThrow("manager_comp_id"));
		String city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
		String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
		String contacts = cursor.getString(cursor.getColumnIndexOrThrow("contacts"));
		String contacts_en = cursor.getString(cursor.getColumnIndexOrThrow("contacts_en"));
		
		String website = cursor.getString(cursor.getColumnIndexOrThrow("website"));
		long company_id = cursor.getLong(cursor.getColumnIndexOrThrow("company_id"));
		int is_visitor = cursor.getInt(cursor.getColumnIndexOrThrow("is_visitor"));
		int app_life_status = cursor.getInt(cursor.getColumnIndexOrThrow("app_life_status"));
		String dop_link = cursor.getString(cursor.getColumnIndexOrThrow("dop_link"));
		String layout_expo = cursor.getString(cursor.getColumnIndexOrThrow("layout_expo"));
		String driving_directions = cursor.getString(cursor.getColumnIndexOrThrow("driving_directions"));
		String visitor_code = cursor.getString(cursor.getColumnIndexOrThrow("visitor_code"));
		String rubricators = cursor.getString(cursor.getColumnIndexOrThrow("rubricators"));
		String rubr_novelty = cursor.getString(cursor.getColumnIndexOrThrow("rubr_novelty"));
		String rubr_program = cursor.getString(cursor.getColumnIndexOrThrow("rubr_program"));
		String layout_regions = cursor.getString(cursor.getColumnIndexOrThrow("layout_regions"));
		String description_ru = cursor.getString(cursor.getColumnIndexOrThrow("desc_ru"));
		String description_html = cursor.getString(cursor.getColumnIndexOrThrow("desc_html"));
		String chat_exhibitor = cursor.getString(cursor.getColumnIndexOrThrow("chat_exhibitor"));
		String chat_visitor = cursor.getString(cursor.getColumnIndexOrThrow("chat_visitor"));
		String pageCode = cursor.getString(cursor.getColumnIndexOrThrow("contact_info"));
		String pageIconCode = cursor.getString(cursor.getColumnIndexOrThrow("contact_info_en"));
		String menuJson = cursor.getString(cursor.getColumnIndexOrThrow("menu_params"));
		String pageBannerCode = cursor.getString(cursor.getColumnIndexOrThrow("language_params"));
		String pageFooterCode = cursor.getString( cursor.getColumnIndexOrThrow("additional_info") );
		String sectionCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_en"));
		String sectionSubCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_2"));
		String sectionNoteCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_2_en"));
		String sectionLinkCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_3"));
		String sectionIconCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_3_en"));
		String sectionImageCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_4"));
		String sectionColorCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_4_en"));
		String sectionBadgeCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_5"));
		String sectionHintCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_5_en"));
		String expoCode = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_6"));
		String expoSlug = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_6_en"));
		
		String referenceSchemeMpRu = cursor.getString(cursor.getColumnIndexOrThrow("reference_scheme_mp_ru"));
		String referenceSchemeMpEn = cursor.getString(cursor.getColumnIndexOrThrow("reference_scheme_mp_en"));
		String referenceSchemeMpLang3 = cursor.getString(cursor.getColumnIndexOrThrow("reference_scheme_mp_lang3"));
		
		EventConfig inst = new EventConfig(mainId);
		inst.titleRu = name;
		inst.titleEn = name_en;
		inst.shortName = short_name;
		inst.shortNameEn = short_name_en;
		inst.description = description;
		inst.descriptionEn = description_en;
		inst.companyId = company_id;
		inst.imageUrl = image_url;
		inst.imageEnUrl = image_en_url;
		inst.logoUrl = logo_url;
		inst.startTime = date_start;
		inst.endTime = date_finish;
		inst.isNext = isNext;
		inst.managerCompanyId = manager_comp_id;
		inst.isVisitor = is_visitor;
		inst.city = city;
		inst.appLifeStatus = app_life_status;
		inst.address = address;
		inst.contacts = contacts;
		inst.contactsEn = contacts_en;
		inst.website = website;
		inst.dopLink = dop_link;
		inst.inUpdate = inUpdate;
		inst.layoutExpo = layout_expo;
		inst.hashSalt = driving_directions;
		// only the first of several comma-separated visitor codes is kept
		if( !TextUtils.isEmpty(visitor_code) ) {
			// Example: "A1,B2" becomes "A1". A null or empty code skips this block and leaves
			// ticketCode at whatever value a new EventConfig holds.
			if( visitor_code.contains(",") )
				inst.ticketCode = visitor_code.split(",")[0];
			else
				inst.ticketCode = visitor_code;
		}
		inst.cityCode = rubricators;
		inst.keywordsCode = rubr_program;
		inst.logoCode = rubr_novelty;
		inst.layoutRegions = layout_regions;
		inst.descriptionHtmlRu = description_ru;
		inst.descriptionHtml = description_html;
		inst.chatExhibitor = chat_exhibitor;
		inst.chatVisitor = chat_visitor;
		inst.pageCode = pageCode;
		inst.pageIconCode = pageIconCode; 
		inst.menuJson = menuJson;
		// menuConfig is cleared so that only the raw menuJson text describes the menu on a freshly
		// read object.
		inst.menuConfig = null;
		inst.pageBannerCode = pageBannerCode;
		inst.pageFooterCode = pageFooterCode;
		inst.sectionCode = sectionCode;
		inst.sectionSubCode = sectionSubCode;
		inst.sectionNoteCode = sectionNoteCode;
		inst.sectionLinkCode = sectionLinkCode;
		inst.sectionIconCode = sectionIconCode;
		inst.sectionImageCode = sectionImageCode;
		inst.sectionColorCode = sectionColorCode;
		inst.sectionBadgeCode = sectionBadgeCode;
		inst.sectionHintCode = sectionHintCode;
		inst.expoCode = expoCode;
		inst.expoSlug = expoSlug;
		inst.lang1 = cursor.getString(cursor.getColumnIndexOrThrow("lang1"));
		inst.lang2 = cursor.getString(cursor.getColumnIndexOrThrow("lang2"));
		inst.lang3 = cursor.getString(cursor.getColumnIndexOrThrow("lang3"));
		inst.nameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("name_lang3"));
		inst.shortNameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("short_name_lang3"));
		inst.descriptionLang3 = cursor.getString(cursor.getColumnIndexOrThrow("description_lang3"));
		inst.imageLang3Url = cursor.getString(cursor.getColumnIndexOrThrow("image_lang3_url"));
		inst.contactsLang3 = cursor.getString(cursor.getColumnIndexOrThrow("contacts_lang3"));
		inst.descriptionHtmlLang3 = cursor.getString(cursor.getColumnIndexOrThrow("desc_html_lang3"));
		inst.contactInfoLang3 = cursor.getString(cursor.getColumnIndexOrThrow("contact_info_lang3"));
		inst.additionalInfoLang3 = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_lang3"));
		inst.additionalInfo2Lang3 = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_2_lang3"));
		inst.additionalInfo3Lang3 = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_3_lang3"));
		inst.additionalInfo4Lang3 = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_4_lang3"));
		inst.additionalInfo5Lang3 = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_5_lang3"));
		inst.additionalInfo6Lang3 = cursor.getString(cursor.getColumnIndexOrThrow("additional_info_6_lang3"));
		inst.referenceSchemeMpRu = referenceSchemeMpRu;
		inst.referenceSchemeMpEn = referenceSchemeMpEn;
		inst.referenceSchemeMpLang3 = referenceSchemeMpLang3;

		// buildSearchIndex runs last, after every field, including the lang3 ones, has been set.
		inst.buildSearchIndex();

		return inst;
	}

	public Survey readSurvey(Cursor cursor)
	{
		int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String title_en = cursor.getString(cursor.getColumnIndexOrThrow("title_en"));
		String title_lang3 = cursor.getString(cursor.getColumnIndexOrThrow("title_lang3"));
		Long expositionId = cursor.getLong(cursor.getColumnIndexOrThrow("exposition_id"));
		String dtStart = cursor.getString(cursor.getColumnIndexOrThrow("dt_start"));
		String dtEnd = cursor.getString(cursor.getColumnIndexOrThrow("dt_end"));
		boolean published = cursor.getInt(cursor.getColumnIndexOrThrow("published")) == 1;
		boolean trash = cursor.getInt(cursor.getColumnIndexOrThrow("trash")) == 1;
		Long companyId = cursor.getLong(cursor.getColumnIndexOrThrow("company_id"));
		String last_msg = cursor.getString(cursor.getColumnIndexOrThrow("last_msg"));
		String last_msg_en = cursor.getString(cursor.getColumnIndexOrThrow("last_msg_en"));
		String last_msg_lang3 = cursor.getString(cursor.getColumnIndexOrThrow("last_msg_lang3"));
		boolean passed = cursor.getInt(cursor.getColumnIndexOrThrow("passed")) == 1;
		boolean isForVisitor = cursor.getInt(cursor.getColumnIndexOrThrow("is_visitor_mode")) == 1;
		boolean showInLinks = cursor.getInt(cursor.getColumnIndexOrThrow("view_start_mp")) == 1;
		// This is the same pattern and locale insertSurvey formats with, so stored text parses
		// back to the Date that was written, to the second.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Survey inst =  new Survey(id);
		inst.title = title;
		inst.titleEn = title_en;
		inst.titleLang3 = title_lang3;
		inst.expositionId = expositionId;

		// One try covers both parses. If dt_start fails, dt_end is not attempted, and both dates
		// keep their defaults. Empty or null text is skipped without parsing.
		try {
			if( !TextUtils.isEmpty(dtStart) )
				inst.dateStart = df.parse(dtStart);

			if( !TextUtils.isEmpty(dtEnd) )
				inst.dateEnd = df.parse(dtEnd);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		inst.isVisitorMode = isForVisitor;
		inst.published = published;
		inst.trash = trash;
		inst.companyId = companyId;
		inst.lastMsg = last_msg;
		inst.lastMsgEn =last_msg_en;
		inst.lastMsgLang3 =last_msg_lang3;
		inst.passed =passed;
		inst.viewStartMp =showInLinks;
		return inst;

	}


	/**
	 * Reads one meet message row. It mirrors meetMessageToValues except for search_text and
	 * order_by_title, which are derived on write and not read back.
	 */
	public static ManagerMeetExt readMeetMessage(Cursor c) {
		long _id = c.getLong(c.getColumnIndexOrThrow("_id"));

		long api_meet_ext_id = c.getLong(c.getColumnIndexOrThrow("api_meet_ext_id"));
		long internal_meet_id = c.getLong(c.getColumnIndexOrThrow("internal_meet_id"));
		long type = c.getLong(c.getColumnIndexOrThrow("type"));

		long date_created = c.getLong(c.getColumnIndexOrThrow("date_created"));
		long date_check = c.getLong(c.getColumnIndexOrThrow("date_check"));

		String message = c.getString(c.getColumnIndexOrThrow("msg"));
		String filePath = c.getString(c.getColumnIndexOrThrow("filepath"));
		int trash = c.getInt(c.getColumnIndexOrThrow("trash"));

		long author_id = c.getInt(c.getColumnIndexOrThrow("author_id"));


		ManagerMeetExt rec = new ManagerMeetExt();
		rec.id = _id;

		rec.apiMeetExtId = api_meet_ext_id;
		rec.internalMeetId = internal_meet_id;
		rec.type = type;

		rec.dateCreated = date_created;
		rec.dateCheck = date_check;

		rec.message = message;
		rec.filePath = filePath;
		rec.trash = trash;
		rec.authorId = author_id;

		return rec;
	}



	public static ContentValues meetMessageToValues(ManagerMeetExt rec) {
		ContentValues values = new ContentValues();
		// A negative id or apiMeetExtId leaves that column out, so the table's default applies; 0
		// and above are written as given.
		if(rec.id>=0) values.put("_id", rec.id);
		if( rec.apiMeetExtId>=0 ) values.put("api_meet_ext_id",rec.apiMeetExtId);
		values.put("internal_meet_id", rec.internalMeetId);
		values.put("type", rec.type);
		values.put("date_created", rec.dateCreated);
		values.put("date_check", rec.dateCheck);
		values.put("msg", rec.message);
		values.put("filepath", rec.filePath);
		values.put("trash", rec.trash);
		values.put("author_id", rec.authorId);
	    // Both derived columns strip markup through Html.fromHtml and upper-case the plain text in
	    // the default locale: "<b>Hi</b> there" gives "HI THERE". A null message stays null in
	    // both columns.
	    values.put("search_text", rec.message != null ? Html.fromHtml(rec.message).toString().toUpperCase() : rec.message);
        values.put("order_by_title", rec.message != null ? Html.fromHtml(rec.message).toString().toUpperCase() : rec.message);

		return values;
	}
	
	
	public int countBarcodes(long expoId)
	{
		// count(*) always returns exactly one row. The 0 default below applies only if the cursor
		// somehow has none.
		String sql = "select count(*) from BarcodePoolSg as cnt where expoId = ? ";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(expoId) });

		int cnt = 0;

		if( cursor.moveToFirst() ) {
			cnt = cursor.getInt(0);
		}

		cursor.close();

		return cnt;
	}


	/**
	 * Unlike meetMessageToValues, _id is written only when it is above 0, so both 0 and negative
	 * ids get the table's default.
	 */
	public static ContentValues itemToValues(Item item) {
		ContentValues values = new ContentValues();
		if( item.id > 0 )
			values.put("_id", item.id);

		values.put("title", item.title);
		values.put("title_en", item.titleEn);
		values.put("title_lang3", item.titleLang3);
		values.put("fulltext", item.fulltext);
		values.put("fulltext_en", item.fulltextEn);
		values.put("fulltext_lang3", item.fulltextLang3);
		values.put("image", item.image);
		values.put("expo_id", item.expoId);
		values.put("company_id", item.companyId);
		// Uses the same pattern as readSurvey and insertSurvey. searchItems later hands this
		// stored text back to Item.setDateCheck.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		values.put("datecheck", df.format(item.dateCheck));
		// Booleans are stored as 1/0, which searchItems turns back into booleans with == 1.
		values.put("trash", item.trash ? 1 : 0);
		values.put("archive", item.archive ? 1 : 0);
		values.put("rating", item.rating);
		values.put("search_string", item.searchString);
		return values;
	}


	public static ContentValues userProfileToValues(CodeUserProfile inst)
	{
		ContentValues values = new ContentValues();
		// An id of 0 or below is left out, so the row takes the table's default key. Otherwise a
		// row with that _id may be replaced, depending on how the caller inserts.
		if( inst.id > 0 )
			values.put("_id", Long.valueOf(inst.id));
		values.put("expo_id", inst.expoId);
		values.put("code", inst.code);
		values.put("message", inst.json);
		values.put("search_text", inst.searchText);
		values.put("full_name", inst.fullName);
		values.put("post", inst.post);
		values.put("company", inst.company);
		values.put("search_text", inst.searchText);
		values.put("visitor_status_id", inst.visitorStatusId);
		
		return values;
	}

	
	/**
	 * _id is always written, so exposition.expoId must already hold its real id. The column-to-field
	 * pairs must match those in readExposition.
	 */
	public static ContentValues expositionToValues(EventConfig exposition) {
		ContentValues values = new ContentValues();
		values.put("_id", exposition.expoId);
		values.put("name", exposition.titleRu);
		values.put("name_en", exposition.titleEn);
		// ContentValues keeps a Boolean here, which SQLite stores as 1 or 0. That matches
		// readExposition's == 1 test.
		values.put("in_update", exposition.inUpdate);
		values.put("short_name", exposition.shortName);
		values.put("short_name_en", exposition.shortNameEn);

		values.put("description", exposition.description);
		values.put("description_en", exposition.descriptionEn);
		values.put("image_url", exposition.imageUrl);
		values.put("image_en_url", exposition.imageEnUrl);
		values.put("logo_url", exposition.logoUrl);
		values.put("date_start", exposition.startTime);
		values.put("date_finish", exposition.endTime);
		
		values.put("manager_comp_id", exposition.managerCompanyId);
		values.put("is_next", exposition.isNext);
		values.put("city", exposition.city);
		values.put("address", exposition.address);
		values.put("contacts", exposition.contacts);
		values.put("contacts_en", exposition.contactsEn);
		values.put("website", exposition.website);
		values.put("company_id", exposition.companyId);
		values.put("is_visitor", exposition.isVisitor);
		values.put("dop_link", exposition.dopLink);
		values.put("layout_expo", exposition.layoutExpo);
		values.put("driving_directions", exposition.hashSalt);
		// readExposition keeps only the first comma-separated code, so after a read-then-write
		// round trip the column holds just that first part.
		values.put("visitor_code", exposition.ticketCode);
		values.put("rubricators", exposition.cityCode);
		values.put("rubr_novelty", exposition.logoCode);
		values.put("rubr_program", exposition.keywordsCode);
		values.put("layout_regions", exposition.layoutRegions);
		values.put("desc_ru", exposition.descriptionHtmlRu);
		values.put("desc_html", exposition.descriptionHtml);
		values.put("chat_exhibitor", exposition.chatExhibitor);
		values.put("chat_visitor", exposition.chatVisitor);
		values.put("app_life_status", exposition.appLifeStatus);

		values.put("language_params", exposition.pageBannerCode);
		values.put("menu_params", exposition.menuJson);
		values.put("contact_info", exposition.pageCode);
		values.put("contact_info_en", exposition.pageIconCode);
		values.put("additional_info", exposition.pageFooterCode);
		values.put("additional_info_en", exposition.sectionCode);
		values.put("additional_info_2", exposition.sectionSubCode);
		values.put("additional_info_2_en", exposition.sectionNoteCode);
		values.put("additional_info_3", exposition.sectionLinkCode);
		values.put("additional_info_3_en", exposition.sectionIconCode);
		values.put("additional_info_4", exposition.sectionImageCode);
		values.put("additional_info_4_en", exposition.sectionColorCode);
		values.put("additional_info_5", exposition.sectionBadgeCode);
		values.put("additional_info_5_en", exposition.sectionHintCode);
		values.put("additional_info_6", exposition.expoCode);
		values.put("additional_info_6_en", exposition.expoSlug);
		
		values.put("lang1", exposition.lang1);
		values.put("lang2", exposition.lang2);
		values.put("lang3", exposition.lang3);
		
		values.put("name_lang3", exposition.nameLang3);
		values.put("short_name_lang3", exposition.shortNameLang3);
		values.put("description_lang3", exposition.descriptionLang3);
		values.put("image_lang3_url", exposition.imageLang3Url);
		values.put("contacts_lang3", exposition.contactsLang3);
		values.put("desc_html_lang3", exposition.descriptionHtmlLang3);
		values.put("contact_info_lang3", exposition.contactInfoLang3);
		values.put("additional_info_lang3", exposition.additionalInfoLang3);
		values.put("additional_info_2_lang3", exposition.additionalInfo2Lang3);
		values.put("additional_info_3_lang3", exposition.additionalInfo3Lang3);
		values.put("additional_info_4_lang3", exposition.additionalInfo4Lang3);
		values.put("additional_info_5_lang3", exposition.additionalInfo5Lang3);
		values.put("additional_info_6_lang3", exposition.additionalInfo6Lang3);

		values.put("reference_scheme_mp_ru", exposition.referenceSchemeMpRu);
		values.put("reference_scheme_mp_en", exposition.referenceSchemeMpEn);
		values.put("reference_scheme_mp_lang3", exposition.referenceSchemeMpLang3);
		
		return values;
	}


	public void deleteAnkets(long expoId) {
		// Removes every questionnaire field of the given exposition; no other table is touched.
		database.delete("Ankets", "exposition_id = ?", new String[] { String.valueOf(expoId) });
	}

	/**
	 * Uses a plain insert with no _id and no conflict strategy, so each call tries to add a new
	 * Profiles row rather than update one.
	 */
	public void insertVisitorProfile(RecordData recordData) {
		ContentValues values = new ContentValues();
		values.put("card_key", recordData.cardKey);
		values.put("datecheck", recordData.dateCheck);
		values.put("firstname", recordData.firstName);
		values.put("secondname", recordData.secondName);
		values.put("lastname", recordData.lastName);

		values.put("email", recordData.email);

		values.put("exposition_id", recordData.expositionId);
		values.put("website", recordData.website);
		values.put("mobile_phone", recordData.mobilePhone);
		values.put("city", recordData.city);
		values.put("company", recordData.company);
		values.put("phone", recordData.phone);
		values.put("post", recordData.post);
		values.put("email_biz", recordData.emailBiz);
		values.put("language", recordData.language);

		database.insert("Profiles", null, values);
	}

	public void insertAnket(Anket ankets) {
		ContentValues values = new ContentValues();
		// An id of 0 or above is written. Under CONFLICT_REPLACE, a row clashing on _id or any
		// unique key is deleted and this one inserted in its place.
		if(ankets.id>=0) values.put("_id", ankets.id);
		values.put("exposition_id", ankets.expositionId);
		values.put("name", ankets.name);
		values.put("title", ankets.title);
		values.put("title_en", ankets.titleEn);
		values.put("title_lang3", ankets.titleLang3);
		values.put("type", ankets.type);
		values.put("directory_id", ankets.directoryId);
		// Flags are written as 1/0, the only values readAnket treats as set (1) or not.
		values.put("required", ankets.required ? 1 : 0);
		values.put("isother", ankets.isOther ? 1 : 0);
		values.put("sr_hide", ankets.hidden ? 1 : 0);
		values.put("title_lang3", ankets.titleLang3);
		values.put("ordering", ankets.ordering);
		values.put("sr_formid", ankets.formId);
		values.put("sr_mapping_rules", ankets.mappingRules);
		values.put("mask", ankets.mask);

		database.insertWithOnConflict("Ankets", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertBarcode(TimeRange recordBarcode) {
		ContentValues values = new ContentValues();
		// The null check comes first, so unboxing id for the comparison cannot throw; a null or
		// non-positive id leaves _id to the table.
		if( recordBarcode.id!=null && recordBarcode.id > 0 )
			values.put("_id", recordBarcode.id);

		values.put("expoId", recordBarcode.expoId);
		values.put("barcode", recordBarcode.barcode);

		database.insertWithOnConflict("BarcodePoolSg", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}


	public void insertPointRecord(PointRecord rec) {
		ContentValues values = new ContentValues();

		// Writes the same columns that getExpositionItems reads in its kind 10 branch. A positive
		// id replaces the row with that _id.
		if( rec.id > 0 )
			values.put("_id", rec.id);

		values.put("cart_guid", rec.cartGuid);
		values.put("points", rec.points);
		values.put("exposition_id", rec.expositionId);
		values.put("type_id", rec.typeId);
		values.put("description", rec.description);
		values.put("created", rec.created);
		values.put("user_id", rec.userId);
		database.insertWithOnConflict("PointRecords", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertRubricator(CompanyCategoryLink link) {
		ContentValues values = new ContentValues();
		
		// Only positive ids are written. The columns mirror what readRubricator reads, including
		// directory_pid, which getRubricatorsMap groups on.
		if( link.id > 0 )
			values.put("_id", link.id);
		
		values.put("exposition_id", link.expositionId);
		values.put("company_id", link.companyId);
		values.put("directory_id", link.directoryId);
		values.put("directory_pid", link.directoryPid);
		values.put("value", link.value);
		values.put("value_en", link.valueEn);
		
		values.put("value_lang3", link.valueLang3);
		
		database.insertWithOnConflict("Rubricators", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertSurvey(Survey item)
	{
		ContentValues values = new ContentValues();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// Unlike the other inserts, id is always written, so a survey with an existing id replaces
		// that row.
		values.put("id", item.id);
		values.put("title", item.title);
		values.put("title_en", item.titleEn);
		values.put("title_lang3", item.titleLang3);
		values.put("exposition_id", item.expositionId);

		// A null date leaves its column out. Because CONFLICT_REPLACE inserts a whole new row,
		// that column takes its default, and readSurvey skips an empty value.
		if( item.dateStart != null )
			values.put("dt_start", df.format(item.dateStart));
		if( item.dateEnd != null )
			values.put("dt_end", df.format(item.dateEnd));

		values.put("published", item.published ? 1 : 0);
		values.put("trash", item.trash ? 1 : 0);
		values.put("company_id", item.companyId);
		values.put("last_msg", item.lastMsg);
		values.put("last_msg_en", item.lastMsgEn);
		values.put("last_msg_lang3", item.lastMsgLang3);
		values.put("passed", item.passed ? 1 : 0);
		values.put("is_visitor_mode", item.isVisitorMode ? 1 : 0);
		// Written as a boolean rather than an explicit 1/0; readSurvey reads it back with == 1.
		values.put("view_start_mp", item.viewStartMp);

		database.insertWithOnConflict("Surveys", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertJournalEntry(String cardGuid, int actionType)
	{
		// Milliseconds since the epoch from the device clock; calls within the same millisecond
		// share a timestamp.
		Long timestamp = new Date().getTime();
		
		ContentValues values = new ContentValues();
		values.put("card_guid", cardGuid);
		values.put("timestamp", timestamp);
		values.put("action_id", actionType);
		
		database.insertWithOnConflict("JournalSg", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}


	/**
	 * Returns non-archived items of one exposition joined to their company, newest datecheck
	 * first, optionally narrowed by a substring of search_string.
	 */
	public ArrayList searchItems(long expositionId, String searchText) {
		String whereString = "";
		String[] selectionArgs = null;

		try {
			// An empty searchText adds no filter. A null one throws inside the try, the empty
			// catch swallows it, and the unfiltered list results.
			if (!searchText.isEmpty()) {
				// The term is lowercased and wrapped in %, so LIKE matches it anywhere: "Pump"
				// becomes "%pump%". SQLite's LIKE ignores case for ASCII letters, and a % or _
				// typed by the user acts as a wildcard.
				String term = "%" + searchText.toLowerCase() + "%";
				String whereSearch = "i.search_string LIKE ?";
				selectionArgs = new String[] { term };

				boolean hasPrevious = !whereString.isEmpty();

				if (hasPrevious & !whereSearch.isEmpty())
					whereString += " AND ";

				whereString += whereSearch;
			}
		} catch(Exception e) {}

		if (!whereString.isEmpty())
			whereString = " ( " + whereString + " ) ";

		String sql = "SELECT i._id, i.title, i.title_en,i.title_lang3, i.fulltext,  i.fulltext_en, i.fulltext_lang3, i.image, i.expo_id, i.company_id, i.datecheck, i.trash, i.archive, i.rating, c._id AS companyId, c.name AS companyName, c.name_en AS companyNameEn,  c.name_lang3 AS companyNameLang3, c.logo AS companyLogo ";
		sql += "FROM Items AS i, Companies AS c ";
		// The exposition id is concatenated as a number, and only the search term is bound.
		// selectionArgs is therefore null exactly when the SQL contains no ?.
		sql += "WHERE i.company_id = c._id AND i.expo_id = " + String.valueOf(expositionId);

		Locale locale = Locale.ENGLISH;
		sql +=  " AND i.archive=0 ";

		if (!whereString.isEmpty())
			sql += " AND (" + whereString + ") ";

		sql += new StringBuilder(" ORDER BY ").append("datecheck").append(" ").append("DESC").append(" ").toString();

		Cursor cursor = database.rawQuery(sql, selectionArgs);

		ArrayList array = new ArrayList();

		// On an empty result, isAfterLast is already true after moveToFirst, so the loop body
		// never runs and an empty list is returned.
		cursor.moveToFirst();

		while( !cursor.isAfterLast() ) {
			int id = cursor.getInt( cursor.getColumnIndexOrThrow("_id") );

			String title = cursor.getString( cursor.getColumnIndexOrThrow("title") );
			String title_en = cursor.getString( cursor.getColumnIndexOrThrow("title_en") );

			String fulltextHtml = cursor.getString( cursor.getColumnIndexOrThrow("fulltext") );
			String fulltextHtml_en = cursor.getString( cursor.getColumnIndexOrThrow("fulltext_en") );

			String image = cursor.getString( cursor.getColumnIndexOrThrow("image") );
			long _expoId = cursor.getLong( cursor.getColumnIndexOrThrow("expo_id") );
			long _companyId = cursor.getLong( cursor.getColumnIndexOrThrow("company_id") );

			String datecheck = cursor.getString( cursor.getColumnIndexOrThrow("datecheck") );
			int trash = cursor.getInt( cursor.getColumnIndexOrThrow("trash") );

			int archive = cursor.getInt( cursor.getColumnIndexOrThrow("archive") );
			int rating = cursor.getInt( cursor.getColumnIndexOrThrow("rating") );

			// The aliased company columns must exist because they are looked up by name. Of them,
			// only companyLogo is copied onto the item.
			String companyName = cursor.getString( cursor.getColumnIndexOrThrow("companyName") );
			String companyName_en = cursor.getString( cursor.getColumnIndexOrThrow("companyNameEn") );
			String companyLogo = cursor.getString( cursor.getColumnIndexOrThrow("companyLogo") );

			String title_lang3=""; String fulltextHtml_lang3=""; String companyName_lang3;
			title_lang3 = cursor.getString( cursor.getColumnIndexOrThrow("title_lang3") );
			fulltextHtml_lang3 = cursor.getString( cursor.getColumnIndexOrThrow("fulltext_lang3") );
			companyName_lang3 = cursor.getString( cursor.getColumnIndexOrThrow("companyNameLang3") );

			Item inct = new Item(id);
			inct.title = title;
			inct.titleEn = title_en;
			inct.titleLang3 = title_lang3;
			inct.fulltext = fulltextHtml;
			inct.fulltextEn = fulltextHtml_en;
			inct.fulltextLang3 = fulltextHtml_lang3;
			inct.image = image;
			inct.expoId = _expoId;
			inct.companyId = _companyId;
			// datecheck is passed on as the stored text, in the format itemToValues writes.
			inct.setDateCheck(datecheck);
			inct.trash = trash == 1;
			inct.archive = archive == 1;
			inct.rating = rating;
			inct.companyLogo = companyLogo;
			// prepare is called only after every field, including the lang3 ones, has been filled.
			inct.prepare();

			array.add(inct);

			cursor.moveToNext();
		}

		cursor.close();

		return array;
	}


}

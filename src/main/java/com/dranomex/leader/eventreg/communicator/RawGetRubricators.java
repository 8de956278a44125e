/*
 * Holds a server answer of category records and converts each RubricatorRecordItem into a
 * CompanyCategoryLink keyed by the record id. The exposition, company and directory ids and the
 * three value variants are copied across unchanged.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.CompanyCategoryLink;

@SuppressWarnings("unused")
public class RawGetRubricators extends RawApiAnswer
{
	public List<RubricatorRecordItem> RECORDITEMS;

	public RawGetRubricators() { }

	public static class RubricatorRecordItem
	{
		public long id;
		public long exposition_id;
		public long company_id;
		public long directory_id;
		public long directory_pid;

		public String value;
		public String value_en;
		public String value_lang3;


		public RubricatorRecordItem() {}

		public CompanyCategoryLink toRubricator()
		{
			// The id goes to the constructor; every other field is copied by plain assignment with
			// no conversion.
			CompanyCategoryLink result = new CompanyCategoryLink(this.id);

			result.expositionId = this.exposition_id;
			result.companyId = this.company_id;

			result.directoryId = this.directory_id;
			result.directoryPid = this.directory_pid;

			result.value = this.value;
			result.valueEn = this.value_en;

			result.valueLang3 = this.value_lang3;

			return result;
		}
	}
}

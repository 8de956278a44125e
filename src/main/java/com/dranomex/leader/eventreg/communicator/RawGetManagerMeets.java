/*
 * Holds a server answer of meeting records and converts each ManagerMeetRecordItem into a
 * SyncState keyed by the record id. Only the date goes through NetworkUtils.parseDate; the other
 * values are copied as received.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.NetworkUtils;
import unnamed.SyncState;

@SuppressWarnings("unused")
public class RawGetManagerMeets extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<ManagerMeetRecordItem> RECORDITEMS;

	public RawGetManagerMeets() { }

	public static class ManagerMeetRecordItem
	{
		public long id;
		public long exposition_id;

		public String date;
		public String status;

		public String cart_guid;
		public long company_id;

		public String meet_num;
		public String other_manager;

		public int trash;

		public String visitor_name;


		public ManagerMeetRecordItem() {}


		public SyncState toManagerMeet()
		{
			// The record id reaches SyncState through its constructor rather than by a field
			// assignment.
			SyncState result = new SyncState(this.id);

			result.expoId = this.exposition_id;

			result.date = NetworkUtils.parseDate(this.date);

			result.status = this.status;

			result.trash = this.trash;

			result.cartGuid = this.cart_guid;
			result.companyId = this.company_id;

			result.meetNum = this.meet_num;
			result.otherManager = this.other_manager;

			return result;
		}
	}
}

/*
 * Holds a server answer as a record count plus a list of record items, and turns each item into a
 * ManagerMeetExt. A caller walks RECORDITEMS and calls toManagerMeetExt on each one. That method
 * copies the numeric and text fields straight across and runs the two date strings through
 * NetworkUtils.parseDate.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.ManagerMeetExt;
import unnamed.NetworkUtils;

@SuppressWarnings("unused")
public class RawGetManagerMeetExt extends RawApiAnswer
{
	/**
	 * Count as reported by the server; nothing here checks it against the size of RECORDITEMS.
	 */
	public int RECORDCOUNT;

	public List<ManagerMeetExtRecordItem> RECORDITEMS;

	public RawGetManagerMeetExt() { }

	public static class ManagerMeetExtRecordItem
	{
		public long id;
		public long type;

		public String created;
		public String datecheck;

		public String msg;
		public String filepath;

		public long trash;
		public long author_id;

		public ManagerMeetExtRecordItem() { }


		/**
		 * Builds one ManagerMeetExt from a server record. The defaults set first are all
		 * overwritten below except id and internalMeetId, which stay -1.
		 */
		public ManagerMeetExt toManagerMeetExt()
		{
			ManagerMeetExt managerMeetExt= new ManagerMeetExt();

			// Defaults before the server values are applied
			managerMeetExt.id = -1L;
			managerMeetExt.internalMeetId = -1L;
			managerMeetExt.dateCreated = 0L;
			managerMeetExt.dateCheck = 0L;
			managerMeetExt.message = "";
			managerMeetExt.filePath = "";
			managerMeetExt.trash = 0L;
			managerMeetExt.authorId = 0L;

			// The server's id goes into apiMeetExtId, not into id, so the server and local
			// identifiers live in separate fields.
			managerMeetExt.apiMeetExtId = this.id;

			managerMeetExt.type = this.type;

			// The 0L date defaults above are replaced by whatever NetworkUtils.parseDate returns,
			// including for a null or malformed string.
			managerMeetExt.dateCreated = NetworkUtils.parseDate(this.created);
			managerMeetExt.dateCheck = NetworkUtils.parseDate(this.datecheck);

			managerMeetExt.message = this.msg;
			managerMeetExt.filePath = this.filepath;

			managerMeetExt.trash = this.trash;
			managerMeetExt.authorId = this.author_id;

			return managerMeetExt;
		}
	}
}

/*
 * Holds a server answer of point records and converts each PointItem into a PointRecord, copying
 * each of its eight fields one to one.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.PointRecord;

public class RawGetPoints extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<PointItem> RECORDITEMS;

	public RawGetPoints()
	{
	}

	public static class PointItem
	{
		public int id;
		public String cartGuid;
		public int points;
		public int exposition_id;
		public int type_id;
		public String description;
		public String created;
		public int user_id;

		public PointItem()
		{
		}

		public PointRecord toPointRecord()
		{
			PointRecord result = new PointRecord();

			result.id = this.id;
			result.cartGuid = cartGuid;
			result.points = points;
			result.expositionId = exposition_id;
			result.typeId = type_id;
			result.description = description;
			// created is copied as the raw string, whereas several other records in this package
			// parse their dates.
			result.created = created;
			result.userId = user_id;

			return result;
		}
	}
}

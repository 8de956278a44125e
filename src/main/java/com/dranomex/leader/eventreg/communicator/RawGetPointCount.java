/*
 * Holds a server answer pairing exposition ids with point counts; no conversion is done.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

public class RawGetPointCount extends RawApiAnswer
{
	public int RECORDCOUNT;

	public List<PointCountItem> RECORDITEMS;

	public static class PointCountItem
	{
		public int exposition_id;
		public int point_count;
	}
}

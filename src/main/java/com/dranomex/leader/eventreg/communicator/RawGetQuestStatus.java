/*
 * Holds a server answer carrying a single quest status string.
 */
package com.dranomex.leader.eventreg.communicator;

@SuppressWarnings("unused")
public class RawGetQuestStatus extends RawApiAnswer
{
	public String QUEST_STATUS;

	public RawGetQuestStatus()
	{
	}
}

/*
 * Reply model for promocode activation that adds no fields to the shared RawApiAnswer.
 */
package com.dranomex.leader.eventreg.communicator;

public class RawActivatePromocode extends RawApiAnswer {
}

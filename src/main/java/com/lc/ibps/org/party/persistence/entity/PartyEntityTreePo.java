package com.lc.ibps.org.party.persistence.entity;

/** A node of a party tree. */
public class PartyEntityTreePo extends PartyEntityPo {
}

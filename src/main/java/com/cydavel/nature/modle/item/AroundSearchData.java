/*
 * Subclass of AroundData that adds nothing; it differs only by its type.
 */
package com.cydavel.nature.modle.item;

public class AroundSearchData extends AroundData {}

/*
 * Empty event; only its class carries meaning, since it holds no data.
 */
package com.cydavel.nature.event;

public class FinishEvent {
}

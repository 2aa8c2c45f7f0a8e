/*
 * Widget provider refreshed with R.layout.widget_icon_only; no behavior of its own.
 */
package com.brinevan.nightfilter.receiver;

public class WidgetReceiverIconWidget extends AbstractWidgetReceiver {

}

/*
 * Widget provider that AbstractWidgetReceiver refreshes with R.layout.widget; no own behavior.
 */
package com.brinevan.nightfilter.receiver;

public class WidgetReceiverIconAndTextWidget extends AbstractWidgetReceiver {

}

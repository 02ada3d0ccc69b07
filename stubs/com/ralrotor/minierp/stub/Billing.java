// Stand-in for the app-store billing service. It takes no money and answers "unpaid" (onFailed)
// to every payment, except the single next one after a test's own call to setPaid(true).
// Nothing in the app or its start calls setPaid.
package com.ralrotor.minierp.stub;

public final class Billing {

	public interface PayListener {
		void onPaid();

		void onFailed(String message);
	}

	private static boolean paid = false;

	private Billing() {
	}

	/** For tests only: decides the answer to the next pay call. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Pays price for the item named; answers on the calling thread. */
	public static void pay(String itemName, float price, PayListener listener) {
		boolean answer = paid;
		paid = false;
		if (answer) {
			listener.onPaid();
		} else {
			listener.onFailed("未完成付款");
		}
	}
}

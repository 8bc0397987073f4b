/*
 * Consumes one purchase token on a billing client and reports to ConsumeResultListener: a
 * disconnected client reports s.l at once, otherwise y runs through client.e with a 30000 ms
 * limit, and a null Future reports client.c().
 */
package app.billing2;

import e.b.a.a.c_2;
import e.b.a.a.d_2;
import e.b.a.a.h_2;
import e.b.a.a.s;
import e.b.a.a.y;
import e.b.a.a.z;

public final class ConsumeAction implements h.a.j0.d_2 {

	public final h_2 consumeParams;

	public ConsumeAction(h_2 consumeParams) {

		this.consumeParams = consumeParams;
	}

	@Override
	public final void accept(Object value) {

		h_2 consumeParams = this.consumeParams;
		c_2 client = (c_2) value;
		ConsumeResultListener listener = ConsumeResultListener.INSTANCE;
		d_2 client2 = (d_2) client;
		if (!client2.a()) {
			listener.a(s.l, consumeParams.a);
		} else if (client2.e(new y(client2, consumeParams, listener), 30000L, new z(listener, consumeParams)) == null) {
			listener.a(client2.c(), consumeParams.a);
		}
	}
}

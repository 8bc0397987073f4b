/*
 * Shuts down a billing client connection: it calls client.d.a(), clears r's c and sets its b under
 * r's lock, unbinds the service when both h and g are set, and stops the t executor. Any exception
 * is only logged, and the finally block always sets a_4 to 3.
 */
package app.billing2;

import e.b.a.a.d_2;
import e.b.a.a.r;
import e.j.b.e.f.h.a;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class EndConnection implements h.a.j0.d_2 {

	public static final EndConnection INSTANCE = new EndConnection();

	@Override
	public final void accept(Object value) {

		d_2 client = (d_2) value;

		Objects.requireNonNull(client);
		try {
			client.d.a();
			if (client.h != null) {
				r rVar = client.h;
				synchronized (rVar.a_4) {
					rVar.c = null;
					rVar.b = true;
				}
			}
			if (client.h != null && client.g != null) {
				a.a("BillingClient", "Unbinding from service.");
				client.f.unbindService(client.h);
				client.h = null;
			}
			client.g = null;
			ExecutorService executorService = client.t;
			if (executorService != null) {
				executorService.shutdownNow();
				client.t = null;
			}
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder(String.valueOf(e).length() + 48);
			sb.append("There was an exception while ending connection: ");
			sb.append(String.valueOf(e));
			a.b("BillingClient", sb.toString());
		} finally {
			client.a_4 = 3;
		}
	}
}

package app.playback.ads;

/**
 * Consumer that disables renderer 2 and clears its selection overrides, the same steps as
 * CookieConfigurator.
 */
public final class CookieSessionConfigurator implements h.a.j0.d_2 {


	public static final CookieSessionConfigurator INSTANCE = new CookieSessionConfigurator();

	@Override
	public void accept(Object o) {

		e.j.b.c.n2.f_2.e_2 parametersBuilder = (e.j.b.c.n2.f_2.e_2) o;
		boolean disabled = true;
		parametersBuilder.h(2, disabled);
		parametersBuilder.f(2);

	}
}

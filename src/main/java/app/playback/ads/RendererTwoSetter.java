package app.playback.ads;

/**
 * Enables renderer 2 and applies the given override for its track groups.
 */
public final class RendererTwoSetter implements h.a.j0.d_2 {


	public final e.j.b.c.l2.t0 groups;
	public final e.j.b.c.n2.f_2.f_3 selector;

	public RendererTwoSetter(e.j.b.c.l2.t0 trackGroups, e.j.b.c.n2.f_2.f_3 selectionOverride) {
		this.groups = trackGroups;
		this.selector = selectionOverride;
	}

	@Override
	public void accept(Object o) {

		e.j.b.c.n2.f_2.f_3 selector = this.selector;
		e.j.b.c.l2.t0 groups = this.groups;
		e.j.b.c.n2.f_2.e_2 selector2 = (e.j.b.c.n2.f_2.e_2)o;
		// The renderer is enabled before the override is set, so the override is not applied to a
		// disabled renderer.
		selector2.h(2, false);
		selector2.i(2, groups, selector);

	}
}

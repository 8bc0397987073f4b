// Stand-in for streamsupport's MatchOps.MatchKind (obfuscated h.a.k0.y0), with the one kind the code uses.
package h.a.k0;

public enum y0 {
    ANY
}

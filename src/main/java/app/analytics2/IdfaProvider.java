/*
 * Declares no members, so implementers take on no methods.
 */
package app.analytics2;

public interface IdfaProvider {
}

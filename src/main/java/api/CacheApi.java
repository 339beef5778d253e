/*
 * Declares no methods, so implementing it adds no behavior.
 */
package api;

public interface CacheApi {
}

/*
 * Implements CacheApi, which declares no methods, so it adds no behavior.
 */
package cache;

import api.CacheApi;

public class CacheApiImpl implements CacheApi {
}

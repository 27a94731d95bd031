package app.storage

/**
 * The user whose alias pairs (aliasId → userId) the SDK keeps in "vwo_identity_store_final";
 * mergeAliasStore() brings the server's pairs in.
 */
class IdentityManager(val userId: String)

/*
 * Lists the database kinds for which column type mappings are registered.
 */
package com.taldevia.database.type;

public enum DatabaseType {
	HSQLDB, SQLSERVER, SQLITE
}

/*
 * Maps a database kind and a java.sql.Types code to the column type text used for that database.
 * One shared instance is created on the first getInstance call, and its constructor fills the
 * table for all three enum values. getType reads the nested maps and throws when either key is
 * absent. registerType can add entries later and logs every call to standard output.
 */
package com.taldevia.database.type;

import java.sql.Types;
import java.util.HashMap;

public class DatabaseColumnTypeManager {

	private static DatabaseColumnTypeManager manager = null;

	public static DatabaseColumnTypeManager getInstance() {
		if (manager == null) {
			manager = new DatabaseColumnTypeManager();
		}
		return manager;
	}

	/**
	 * Outer key is the database kind, inner key the java.sql.Types code, value the column type
	 * text; registerType creates each inner map on first use.
	 */
	private final HashMap<DatabaseType, HashMap<Integer, String>> typeMap = new HashMap<>();

	private DatabaseColumnTypeManager() {
		registerType(DatabaseType.HSQLDB, Types.BLOB, "BLOB");
		registerType(DatabaseType.HSQLDB, Types.CLOB, "CLOB");
		registerType(DatabaseType.HSQLDB, Types.LONGVARCHAR, "LONGVARCHAR");
		// Boolean columns become INT for each of the three databases registered here.
		registerType(DatabaseType.HSQLDB, Types.BOOLEAN, "INT");
		registerType(DatabaseType.HSQLDB, Types.BIGINT, "BIGINT");
		registerType(DatabaseType.HSQLDB, Types.DOUBLE, "FLOAT");
		registerType(DatabaseType.HSQLDB, Types.INTEGER, "INT");
		
		// SQL Server gets sized types: large binary and character objects use MAX, while
		// LONGVARCHAR becomes VARCHAR(500).
		registerType(DatabaseType.SQLSERVER, Types.BLOB, "VARBINARY(MAX)");
		registerType(DatabaseType.SQLSERVER, Types.CLOB, "VARCHAR(MAX)");
		registerType(DatabaseType.SQLSERVER, Types.LONGVARCHAR, "VARCHAR(500)");
		registerType(DatabaseType.SQLSERVER, Types.BOOLEAN, "INT");
		registerType(DatabaseType.SQLSERVER, Types.BIGINT, "BIGINT");
		registerType(DatabaseType.SQLSERVER, Types.DOUBLE, "FLOAT");
		registerType(DatabaseType.SQLSERVER, Types.INTEGER, "INT");
		
		registerType(DatabaseType.SQLITE, Types.BLOB, "BLOB");
		registerType(DatabaseType.SQLITE, Types.CLOB, "CLOB");
		registerType(DatabaseType.SQLITE, Types.LONGVARCHAR, "LONGVARCHAR");
		registerType(DatabaseType.SQLITE, Types.BOOLEAN, "INT");
		registerType(DatabaseType.SQLITE, Types.BIGINT, "BIGINT");
		registerType(DatabaseType.SQLITE, Types.DOUBLE, "FLOAT");
		registerType(DatabaseType.SQLITE, Types.INTEGER, "INT");

	}

	/**
	 * For example, getType(SQLITE, Types.DOUBLE) returns "FLOAT", while getType(HSQLDB,
	 * Types.DATE) throws because no DATE entry is registered.
	 */
	public String getType(DatabaseType aDatabaseType, int aSqlType) throws Exception {
		if (typeMap.containsKey(aDatabaseType)) {
			if (typeMap.get(aDatabaseType).containsKey(aSqlType)) {
				return typeMap.get(aDatabaseType).get(aSqlType);
			}
		}
		throw new Exception("No type defined for DatabaseType(" + aDatabaseType + ") and SQLType(" + aSqlType + ")");

	}

	public void registerType(DatabaseType aDatabaseType, int aSqlType, String aType) {
		if (!typeMap.containsKey(aDatabaseType)) {
			typeMap.put(aDatabaseType, new HashMap<Integer, String>());
		}
		// The first registration for a type pair wins; later ones are ignored
		if (!typeMap.get(aDatabaseType).containsKey(aSqlType)) {
			typeMap.get(aDatabaseType).put(aSqlType, aType);
		}

		// The message prints even when the pair already existed and aType was not stored.
		System.out.println("Type registered: DatabaseType(" + aDatabaseType + "), SQLType(" + aSqlType + "), Type(" + aType + ")");

	}

}

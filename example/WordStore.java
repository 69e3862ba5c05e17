// An example caller of the library, run as a single source file; the README gives the command.
// It stores each word given after the database path, prints the stored rows, then the schema.

import com.taldevia.database.accessor.hsqldb.AbstractHSQLDBDatabaseAccessor;
import com.taldevia.database.connection.provider.hsqldb.AbstractHSQLDBConnectionProvider;
import com.taldevia.database.resultset.IResultSet;
import com.taldevia.database.resultset.query.ICreateTableQuery;
import com.taldevia.database.resultset.query.IInsertQuery;
import com.taldevia.database.resultset.query.ISelectQuery;
import com.taldevia.database.schema.Table;
import com.taldevia.database.schema.hsqldb.HSQLDBDatabase;
import com.taldevia.database.statement.IStatement;
import com.taldevia.database.type.DatabaseColumnTypeManager;
import com.taldevia.database.type.DatabaseType;

import java.sql.Types;
import java.util.Date;

/**
 * Stores each word, prints the rows back, then prints the schema as the library reads it. The
 * order in main matters: the TIMESTAMP type is registered before CreateWordTable asks the type
 * manager for column types.
 */
public class WordStore
{
	/**
	 * Routes the provider's three logging hooks to standard output, each with its own prefix. With
	 * the accessor in use, each insert's placeholder SQL appears as a "debug:" line.
	 */
	static class PrintingProvider extends AbstractHSQLDBConnectionProvider
	{
		PrintingProvider(final String aPath)
		{
			super(aPath);
		}

		@Override
		public void info(final String aMessage)
		{
			System.out.println("info: " + aMessage);
		}

		@Override
		public void debug(final String aMessage)
		{
			System.out.println("debug: " + aMessage);
		}

		@Override
		public void error(final String aMessage)
		{
			System.out.println("error: " + aMessage);
		}
	}

	/**
	 * Concrete accessor over the printing provider. Its constructor may throw because building it
	 * already works with the provider's connection.
	 */
	static class WordAccessor extends AbstractHSQLDBDatabaseAccessor
	{
		WordAccessor(final PrintingProvider aProvider) throws Exception
		{
			super(aProvider);
		}
	}

	/**
	 * Builds its SQL when formatSQL runs, asking the type manager for the HSQLDB name of each JDBC
	 * type. getType throws for a pair it does not know, so the TIMESTAMP registration in main must
	 * come before this query runs. For example, BOOLEAN maps to INT on HSQLDB, so FIRST_OF_RUN
	 * becomes an INT column.
	 */
	static class CreateWordTable implements ICreateTableQuery
	{
		@Override
		public String formatSQL() throws Exception
		{
			final DatabaseColumnTypeManager aManager = DatabaseColumnTypeManager.getInstance();
			// IF NOT EXISTS lets a second run on the same path keep the table and add to its rows.
			// FIRST_OF_RUN alone has no NOT NULL, though InsertWord always gives it a value.
			return "CREATE TABLE IF NOT EXISTS WORDS (WORD " + aManager.getType(DatabaseType.HSQLDB, Types.LONGVARCHAR) + " NOT NULL, STORED_AT " + aManager.getType(DatabaseType.HSQLDB, Types.TIMESTAMP) + " NOT NULL, FIRST_OF_RUN " + aManager.getType(DatabaseType.HSQLDB, Types.BOOLEAN) + ")";
		}

		@Override
		public String formatHQL() throws Exception
		{
			return formatSQL();
		}
	}

	/**
	 * One row per instance. The three values are bound to placeholders rather than joined into the
	 * SQL text, so a word containing quotes cannot change the statement.
	 */
	static class InsertWord implements IInsertQuery
	{
		private final String word;
		private final Date storedAt;
		private final boolean firstOfRun;

		InsertWord(final String aWord, final Date aStoredAt, final boolean isFirstOfRun)
		{
			word = aWord;
			storedAt = aStoredAt;
			firstOfRun = isFirstOfRun;
		}

		@Override
		public String getPreparedStatementQuery()
		{
			// The three placeholders are filled by position in fillStatement, in the column order
			// named here.
			return "INSERT INTO WORDS (WORD, STORED_AT, FIRST_OF_RUN) VALUES (?, ?, ?)";
		}

		@Override
		public <STATEMENT> void fillStatement(final IStatement<STATEMENT> aStatement, final STATEMENT aPreparedStatement) throws Exception
		{
			// Placeholder positions start at 1 and must follow the column list in the INSERT text;
			// swapping two binds would put values in the wrong columns or fail on a type mismatch.
			aStatement.bindString(aPreparedStatement, 1, word);
			// A Date bound this way into a TIMESTAMP column reads back equal, milliseconds
			// included.
			aStatement.bindDate(aPreparedStatement, 2, storedAt);
			// FIRST_OF_RUN is an INT column, so true is stored as 1 and false as 0; getBoolean
			// turns them back.
			aStatement.bindBoolean(aPreparedStatement, 3, firstOfRun);
		}

		@Override
		public String formatSQL()
		{
			return getPreparedStatementQuery();
		}

		@Override
		public String formatHQL()
		{
			return formatSQL();
		}
	}

	/**
	 * Reads every stored row. It has no primary column because WORDS declares no key.
	 */
	static class SelectWords implements ISelectQuery
	{
		@Override
		public String getTableName()
		{
			return "WORDS";
		}

		@Override
		public String getPrimaryColumnName()
		{
			return null;
		}

		@Override
		public String formatSQL()
		{
			// Rows come back oldest first. Two words stored in the same millisecond tie, and their
			// order between them is then up to the database.
			return "SELECT WORD, STORED_AT, FIRST_OF_RUN FROM " + getTableName() + " ORDER BY STORED_AT";
		}

		@Override
		public String formatHQL()
		{
			return formatSQL();
		}
	}

	public static void main(final String[] anArgumentList) throws Exception
	{
		// The first argument is the database path given to the HSQLDB provider; with no arguments
		// at all this index throws.
		final PrintingProvider aProvider = new PrintingProvider(anArgumentList[0]);
		final WordAccessor anAccessor = new WordAccessor(aProvider);
		// The manager has no TIMESTAMP type of its own, so the caller registers one.
		DatabaseColumnTypeManager.getInstance().registerType(DatabaseType.HSQLDB, Types.TIMESTAMP, "TIMESTAMP");
		anAccessor.executeUpdate(new CreateWordTable());
		// Starts at 1 so the path is not stored. Only the first word of a run is marked, so "path
		// a b" stores a with true and b with false. With the path alone, nothing is inserted but
		// rows from earlier runs still print.
		for (int i = 1; i < anArgumentList.length; i++)
		{
			// Each word gets its own new Date, so STORED_AT never decreases across one run.
			anAccessor.executeUpdate(new InsertWord(anArgumentList[i], new Date(), i == 1));
		}

		final IResultSet aResultSet = anAccessor.executeQuery(new SelectWords());
		// The finally block closes the result set even when a getter throws partway through the
		// rows.
		try
		{
			while (aResultSet.next())
			{
				System.out.println("row: " + aResultSet.getString("WORD") + ", stored " + aResultSet.getDate("STORED_AT") + ", first of run " + aResultSet.getBoolean("FIRST_OF_RUN"));
			}
		}
		finally
		{
			aResultSet.close();
		}

		// Reads the schema through the same provider. initialize resets the provider's connection
		// when it finishes.
		final HSQLDBDatabase aDatabase = new HSQLDBDatabase(aProvider);
		aDatabase.initialize();
		// Lists every table in the database, in name order, not only WORDS; views are left out.
		for (final Table aTable : aDatabase.getTableList())
		{
			// The printed text lists columns in name order, not declaration order. For WORDS that
			// is FIRST_OF_RUN, STORED_AT, WORD, and only FIRST_OF_RUN lacks NOT NULL.
			System.out.println("schema: " + aTable.getCreateTableQuery());
		}
	}
}

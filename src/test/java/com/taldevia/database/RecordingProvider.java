/*
 * Gives the tests a provider, an accessor and query objects. Each logging hook appends its message
 * to a public list, in call order, so a test can assert what the library logged. inMemory gives
 * each caller its own numbered in-memory database, so tests do not see each other's tables. Each
 * query class returns one fixed SQL string for both SQL and HQL and adds only its marker
 * interface, or placeholder text for inserts.
 */
package com.taldevia.database;

import com.taldevia.database.accessor.hsqldb.AbstractHSQLDBDatabaseAccessor;
import com.taldevia.database.connection.provider.hsqldb.AbstractHSQLDBConnectionProvider;
import com.taldevia.database.resultset.query.ICreateIndexQuery;
import com.taldevia.database.resultset.query.ICreateTableQuery;
import com.taldevia.database.resultset.query.IDeleteQuery;
import com.taldevia.database.resultset.query.IInsertQuery;
import com.taldevia.database.resultset.query.IQuery;
import com.taldevia.database.resultset.query.ISelectQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The tests' caller: a provider whose hooks record what they are told, an accessor on it, and
 * query objects that carry their SQL text.
 */
public class RecordingProvider extends AbstractHSQLDBConnectionProvider {

    /**
     * Static so that names stay distinct across every provider inMemory builds in the JVM.
     */
    private static int count = 0;

    /**
     * Never cleared, so a test sees every message since its provider was built.
     */
    public final List<String> infoList = new ArrayList<>();
    public final List<String> debugList = new ArrayList<>();
    public final List<String> errorList = new ArrayList<>();

    public RecordingProvider(String aPath) {
        super(aPath);
    }

    /** A provider on a new in-memory database of its own. */
    public static RecordingProvider inMemory() {
        // count is incremented before the string is built: the first call gives mem:test1 and the
        // next mem:test2.
        return new RecordingProvider("mem:test" + (++count));
    }

    @Override
    public void info(String aMessage) {
        infoList.add(aMessage);
    }

    @Override
    public void debug(String aMessage) {
        debugList.add(aMessage);
    }

    @Override
    public void error(String aMessage) {
        errorList.add(aMessage);
    }

    /**
     * A concrete accessor bound to a recording provider. Building a second one on the same
     * provider closes the connection the first one used.
     */
    public static class Accessor extends AbstractHSQLDBDatabaseAccessor {
        public Accessor(RecordingProvider aProvider) throws Exception {
            super(aProvider);
        }
    }

    /**
     * Holds one SQL string and returns it unchanged from both formatters.
     */
    public static class Text implements IQuery {
        private final String sql;

        public Text(String aSql) {
            sql = aSql;
        }

        @Override
        public String formatSQL() {
            return sql;
        }

        @Override
        public String formatHQL() {
            return sql;
        }
    }

    /** An insert whose fillStatement is written by each test. */
    public abstract static class Insert extends Text implements IInsertQuery {
        public Insert(String aSql) {
            super(aSql);
        }

        /**
         * The placeholder text is the SQL itself; this is also the text the accessor passes to
         * debug.
         */
        @Override
        public String getPreparedStatementQuery() {
            return formatSQL();
        }
    }

    /**
     * Returns no table or primary column name; the tests use it only for its SQL.
     */
    public static class Select extends Text implements ISelectQuery {
        public Select(String aSql) {
            super(aSql);
        }

        @Override
        public String getTableName() {
            return null;
        }

        @Override
        public String getPrimaryColumnName() {
            return null;
        }
    }

    /**
     * Delete, CreateTable and CreateIndex add only their marker interface to the SQL text.
     */
    public static class Delete extends Text implements IDeleteQuery {
        public Delete(String aSql) {
            super(aSql);
        }
    }

    public static class CreateTable extends Text implements ICreateTableQuery {
        public CreateTable(String aSql) {
            super(aSql);
        }
    }

    public static class CreateIndex extends Text implements ICreateIndexQuery {
        public CreateIndex(String aSql) {
            super(aSql);
        }
    }
}

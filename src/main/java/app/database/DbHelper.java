/*
 * Keeps the app's SQLite file, creating eight tables for companies, income and expense categories,
 * clients, providers, incomes, expenses and scheduler entries, and brings older files up to
 * version 2. Apart from the INTEGER primary keys and Scheduler_Repeat, every column is VARCHAR
 * text, and every query binds its arguments as text. The three name lookups close their cursors
 * and return "" when nothing matches. The has, add and update methods test or write single rows.
 * The other getters return open cursors that the caller must close. Rows belong to a company
 * through each table's Company_ID column.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "business_manager.sqlite";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open of a file with a
     * lower stored version.
     */
    private static final int DB_VERSION = 2;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each CREATE uses IF NOT EXISTS, so onUpgrade can run this method again on an existing
        // file and only the missing tables get created.
        db.execSQL("CREATE TABLE IF NOT EXISTS Company_Table(Company_Column_ID INTEGER PRIMARY KEY AUTOINCREMENT, Company_Name VARCHAR, Company_Address VARCHAR, Company_Phone_Number VARCHAR, Company_Phone_Number_Secondary VARCHAR, Company_Site VARCHAR, Company_Email_ID VARCHAR, Company_Owner_Name VARCHAR, Company_Image_Path VARCHAR, Company_Account_ID VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Income_Category_Table(Income_Category_Column_ID INTEGER PRIMARY KEY AUTOINCREMENT, Income_Category_Name VARCHAR, Income_Category_Icon_Name VARCHAR, Income_Category_Company_ID VARCHAR, Income_Category_Account_ID VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Expense_Category_Table(Expense_Category_Column_ID INTEGER PRIMARY KEY AUTOINCREMENT, Expense_Category_Name VARCHAR, Expense_Category_Icon_Name VARCHAR, Expense_Category_Company_ID VARCHAR, Expense_Category_Account_ID VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Client_Table(Client_Column_Id INTEGER PRIMARY KEY AUTOINCREMENT, Client_Name VARCHAR, Client_Phone_Number VARCHAR, Client_Phone_Number_Secondary VARCHAR, Client_Address VARCHAR, Client_Email_ID VARCHAR, Client_Tax_ID_Number VARCHAR, Client_Note VARCHAR, Client_Company_ID VARCHAR, Client_Account_ID VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Provider_Table(Provider_Column_Id INTEGER PRIMARY KEY AUTOINCREMENT, Provider_Name VARCHAR, Provider_Phone_Number VARCHAR, Provider_Phone_Number_Secondary VARCHAR, Provider_Address VARCHAR, Provider_Email_ID VARCHAR, Provider_Tax_ID_Number VARCHAR, Provider_Note VARCHAR, Provider_Company_ID VARCHAR, Provider_Account_ID VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Income_Table(Income_Column_ID INTEGER PRIMARY KEY AUTOINCREMENT, Income_Category_ID VARCHAR, Income_Client_ID VARCHAR, Income_Amount VARCHAR, Income_Date VARCHAR, Income_Payment_Type VARCHAR, Income_Details VARCHAR, Income_Image_Path VARCHAR, Income_Company_ID VARCHAR, Income_Account_ID VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Expense_Table(Expense_Column_ID INTEGER PRIMARY KEY AUTOINCREMENT, Expense_Category_ID VARCHAR, Expense_Provider_ID VARCHAR, Expense_Amount VARCHAR, Expense_Date VARCHAR, Expense_Payment_Type VARCHAR, Expense_Details VARCHAR, Expense_Image_Path VARCHAR, Expense_Company_ID VARCHAR, Expense_Account_ID VARCHAR)");
        // Scheduler_Repeat is the only INTEGER column that is not a key; updateScheduler writes it
        // as an int.
        db.execSQL("CREATE TABLE IF NOT EXISTS Scheduler_Table(Scheduler_Column_ID INTEGER PRIMARY KEY AUTOINCREMENT, Scheduler_Date VARCHAR, Scheduler_Time VARCHAR, Scheduler_Text VARCHAR, Scheduler_Company_ID VARCHAR, Scheduler_Repeat INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Running onCreate first adds any table an older file lacks, so the query below always
        // finds Scheduler_Table.
        onCreate(sqLiteDatabase);
        // LIMIT 0 returns no rows but still gives the cursor the table's column names, which
        // getColumnIndex searches; -1 means the column is absent.
        Cursor scheduler = sqLiteDatabase.rawQuery("SELECT * FROM Scheduler_Table LIMIT 0", null);
        boolean hasRepeat = scheduler.getColumnIndex("Scheduler_Repeat") != -1;
        scheduler.close();
        // Only a version 1 scheduler table lacks the column; one onCreate just made has it.
        if (oldVersion < 2 && !hasRepeat) {
            sqLiteDatabase.execSQL("ALTER TABLE Scheduler_Table ADD COLUMN Scheduler_Repeat INTEGER DEFAULT 0");
        }
    }

    /**
     * Returns the name of the company with this id, or "" when none matches; a null id is bound as
     * the text "null". The loop keeps the last row it sees, but the id is the primary key, so at
     * most one row comes back.
     */
    public String getCompanyName(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String name = "";

        Cursor c = db.rawQuery("select Company_Name from Company_Table WHERE Company_Column_ID = ?",
                new String[]{String.valueOf(companyId)});

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    name = c.getString(c.getColumnIndex("Company_Name"));
                } while (c.moveToNext());
            }
            c.close();
        }
        return name;
    }

    /**
     * Same lookup against Client_Table: the client's name, or "" when no row has this id.
     */
    public String getClientName(String clientId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String name = "";

        Cursor c = db.rawQuery("select Client_Name from Client_Table WHERE Client_Column_Id = ?",
                new String[]{String.valueOf(clientId)});

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    name = c.getString(c.getColumnIndex("Client_Name"));
                } while (c.moveToNext());
            }
            c.close();
        }
        return name;
    }

    /**
     * Same lookup against Provider_Table, returning "" for an unknown id.
     */
    public String getProviderName(String providerId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String name = "";

        Cursor c = db.rawQuery("select Provider_Name from Provider_Table WHERE Provider_Column_Id = ?",
                new String[]{String.valueOf(providerId)});

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    name = c.getString(c.getColumnIndex("Provider_Name"));
                } while (c.moveToNext());
            }
            c.close();
        }
        return name;
    }

    /**
     * Overwrites all five scheduler columns of the row whose id matches, with isRepeat going to
     * the integer Scheduler_Repeat column. The result is true even when no row matched, since the
     * count returned by update is not read.
     */
    public boolean updateScheduler(String schedulerId, String date, String time, String schedulerText, String companyIdScheduler, int isRepeat) {
        SQLiteDatabase db = this.getWritableDatabase();

        final ContentValues contentValues = new ContentValues();
        contentValues.put("Scheduler_Date", date);
        contentValues.put("Scheduler_Time", time);
        contentValues.put("Scheduler_Text", schedulerText);
        contentValues.put("Scheduler_Company_ID", companyIdScheduler);
        contentValues.put("Scheduler_Repeat", isRepeat);
        db.update("Scheduler_Table",
                contentValues,
                "Scheduler_Column_ID = ? ",
                new String[]{schedulerId}
        );

        return true;
    }

    /**
     * True when at least one category of that company already has this name. Names are compared
     * with =, so case must match, and the icon column that is fetched is never read.
     */
    public boolean hasExpenseCategory(String categoryName, String categoryCompanyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select Expense_Category_Icon_Name from Expense_Category_Table"
                + " WHERE Expense_Category_Name = ?"
                + " AND Expense_Category_Company_ID = ?",
                new String[]{String.valueOf(categoryName), String.valueOf(categoryCompanyId)});
        if (c != null) {
            if (c.moveToFirst()) {
                c.close();
                return true;
            }
            c.close();
        }
        return false;
    }

    /**
     * Inserts a category row for the company and leaves Expense_Category_Account_ID NULL. No
     * duplicate check is made here, so a repeated name is avoided only if hasExpenseCategory is
     * checked first. The result is true whatever insert reports.
     */
    public boolean addExpenseCategory(String categoryName, String categoryIconName, String categoryCompanyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("Expense_Category_Name", categoryName);
        contentValues.put("Expense_Category_Icon_Name", categoryIconName);
        contentValues.put("Expense_Category_Company_ID", categoryCompanyId);
        db.insert("Expense_Category_Table", null, contentValues);
        return true;
    }

    /**
     * Income counterpart of hasExpenseCategory, matching name and company exactly in
     * Income_Category_Table.
     */
    public boolean hasIncomeCategory(String categoryName, String categoryCompanyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select Income_Category_Icon_Name from Income_Category_Table"
                + " WHERE Income_Category_Name = ?"
                + " AND Income_Category_Company_ID = ?",
                new String[]{String.valueOf(categoryName), String.valueOf(categoryCompanyId)});
        if (c != null) {
            if (c.moveToFirst()) {
                c.close();
                return true;
            }
            c.close();
        }
        return false;
    }

    /**
     * Inserts an income category with Account_ID left NULL and returns true without checking the
     * row id that insert gives back.
     */
    public boolean addIncomeCategory(String categoryName, String categoryIconName, String categoryCompanyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("Income_Category_Name", categoryName);
        contentValues.put("Income_Category_Icon_Name", categoryIconName);
        contentValues.put("Income_Category_Company_ID", categoryCompanyId);
        db.insert("Income_Category_Table", null, contentValues);
        return true;
    }

    /**
     * Returns an open cursor over the matching client row, at most one since the id is the primary
     * key; the caller must close it. The ORDER BY changes nothing for a single row.
     */
    public Cursor getClientById(String clientId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Client_Table WHERE Client_Column_Id=?  ORDER BY Client_Column_Id DESC",
                new String[]{String.valueOf(clientId)});
    }

    /**
     * Cursor over every provider of the company, newest first, because AUTOINCREMENT ids only
     * grow; the caller closes it.
     */
    public Cursor getProvidersByCompany(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Provider_Table WHERE Provider_Company_ID=? ORDER BY Provider_Column_Id DESC",
                new String[]{String.valueOf(companyId)});
    }

    public Cursor getClientsByCompany(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Client_Table WHERE Client_Company_ID=? ORDER BY Client_Column_Id DESC",
                new String[]{String.valueOf(companyId)});
    }

    /**
     * Category by primary key as an open cursor holding zero or one row; the caller closes it.
     */
    public Cursor getIncomeCategoryById(String categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Income_Category_Table WHERE Income_Category_Column_ID=?  ORDER BY Income_Category_Column_ID DESC",
                new String[]{String.valueOf(categoryId)});
    }

    public Cursor getIncomeCategoriesByCompany(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Income_Category_Table WHERE Income_Category_Company_ID=? ORDER BY Income_Category_Column_ID DESC",
                new String[]{String.valueOf(companyId)});
    }

    public Cursor getExpenseCategoryById(String categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Expense_Category_Table WHERE Expense_Category_Column_ID=?  ORDER BY Expense_Category_Column_ID DESC",
                new String[]{String.valueOf(categoryId)});
    }

    public Cursor getExpenseCategoriesByCompany(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Expense_Category_Table WHERE Expense_Category_Company_ID=? ORDER BY Expense_Category_Column_ID DESC",
                new String[]{String.valueOf(companyId)});
    }

    /**
     * All companies, highest id first, which is the most recently added; the caller owns and
     * closes the cursor.
     */
    public Cursor getCompanies() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Company_Table ORDER BY Company_Column_ID DESC", null);
    }

    public Cursor getCompanyRowsById(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Company_Table WHERE Company_Column_ID=?  ORDER BY Company_Column_ID DESC",
                new String[]{String.valueOf(companyId)});
    }

    /**
     * Expenses of one company, sorted by Expense_Date as text. The order is chronological only for
     * a date format whose text sorts that way, such as a zero-padded, year-first one.
     */
    public Cursor getExpensesByCompany(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Expense_Table WHERE Expense_Company_ID=?  ORDER BY Expense_Date DESC",
                new String[]{String.valueOf(companyId)});
    }

    /**
     * Incomes use the same text ordering on Income_Date, newest first under such a format.
     */
    public Cursor getIncomesByCompany(String companyId) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from Income_Table WHERE Income_Company_ID=?  ORDER BY Income_Date DESC",
                new String[]{String.valueOf(companyId)});
    }

}

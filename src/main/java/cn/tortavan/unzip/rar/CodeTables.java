package cn.tortavan.unzip.rar;

public class CodeTables extends SizedBooleanHolder {
    public short[] vector;
    public short[][] tableA;
    public short[][] tableB;

    /**
     * The tables and vector are kept by reference, not copied. The parent flag is always false.
     */
    public CodeTables(int modCount, short[][] tableA, short[][] tableB, short[] vector) {
        super(false, modCount);
        this.tableA = tableA;
        this.tableB = tableB;
        this.vector = vector;
    }

    public short[][] getTableA() {
        return tableA;
    }

    public short[] getVector() {
        return vector;
    }

    public short[][] getTableB() {
        return tableB;
    }
}

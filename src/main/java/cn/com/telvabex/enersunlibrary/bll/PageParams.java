/*
 * Plain bean carrying the four paging values of a list request, each with a getter and setter and
 * no checks.
 */
package cn.com.telvabex.enersunlibrary.bll;

/**
 * Paging of a list request: page number, page size, order ("asc"/"desc") and sort column.
 */
public class PageParams {

    /**
     * Not range-checked; 0 until set, and order and sort stay null until set.
     */
    private int page;

    private int size;

    private String order;

    private String sort;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}

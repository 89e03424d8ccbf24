package paging

/**
 * The pages a viewer shows at once; the viewer's control and pager use cases are typed by it.
 */
interface Pages

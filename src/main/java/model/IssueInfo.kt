package model

import app.page.PageItem

/**
 * ビューアの1ページ
 */
typealias IssueInfo = PageItem

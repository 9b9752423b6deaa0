/*
 * Computes where busy minute ranges sit in a day column. columns gives each range a column index
 * plus a column count shared by its overlap group, while merge collapses overlapping or touching
 * ranges into one. Both first drop empty or inverted ranges and sort by start.
 */
package com.android.steadywork.app.widget.calendar

object BusyTimeLayout {

    /** 要画列的一段区间（纯分钟，不含日期也能算）。 */
    data class Range(
        val startMinute: Int,
        val endMinute: Int,
        val sourceIndex: Int = 0,
    )

    /** 一段忙碌在日列上的位置：第几列、总共几列。 */
    data class Column(
        val range: Range,
        val index: Int,
        val count: Int,
    )

    /**
     * 贪心区间着色：忙碌段按开始时间排序，有空闲列就复用、没有才开新列；
     * 一段到点收尾（收尾点取段内最大结束时间），就地算出 count 返回。
     */
    fun columns(ranges: List<Range>): List<Column> {
        val result = mutableListOf<Column>()
        val group = mutableListOf<Pair<Range, Int>>()   // (range, colIndex)
        val colEnds = mutableListOf<Int>()              // 每列当前最晚结束分钟
        var groupEnd = 0

        fun flush() {
            // Every range in the finished group gets the same count, which is the number of
            // columns that group opened.
            for ((r, c) in group) result += Column(r, c, colEnds.size)
            group.clear(); colEnds.clear()
        }

        /**
         * Zero-length and inverted ranges are skipped, and sortedBy is stable, so ranges with
         * equal starts keep their input order.
         */
        for (r in ranges.filter { it.endMinute > it.startMinute }
            .sortedBy { it.startMinute }) {

            // 开始时间 ≥ 当前段收尾点 → 与上一段不重叠，先把上一段落成 count 列
            if (group.isNotEmpty() && r.startMinute >= groupEnd) flush()

            var col = -1
            // First fit takes the lowest column whose last end is at or before this start; with
            // ends [60, 30] and start 30, column 1 is reused.
            for (c in colEnds.indices) {
                if (colEnds[c] <= r.startMinute) { col = c; break }
            }
            if (col >= 0) colEnds[col] = r.endMinute
            else { col = colEnds.size; colEnds += r.endMinute }
            groupEnd = if (group.isEmpty()) r.endMinute else maxOf(groupEnd, r.endMinute)
            group += r to col
        }
        flush()
        return result
    }

    /** 合并重叠/相邻的区间（按开始时间扫一遍）。 */
    fun merge(ranges: List<Range>): List<Range> {
        val out = mutableListOf<Range>()
        for (r in ranges.filter { it.endMinute > it.startMinute }
            .sortedBy { it.startMinute }) {
            val last = out.lastOrNull()
            // Because the check uses <=, touching ranges join too: 0–30 and 30–45 become 0–45,
            // keeping the first range's sourceIndex.
            if (last != null && r.startMinute <= last.endMinute) {
                out[out.lastIndex] = last.copy(
                    endMinute = maxOf(last.endMinute, r.endMinute),
                )
            } else out += r
        }
        return out
    }
}

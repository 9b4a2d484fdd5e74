package com.ixnonor.crafts.updatektx.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.crafts.AnalyticsApplication
import com.ixnonor.crafts.R
import com.ixnonor.crafts.updatektx.activities.BookReaderActivity
import com.ixnonor.crafts.updatektx.adapters.HomePageBookListAdapter
import com.ixnonor.crafts.updatektx.models.BookDetailsData
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The recently read books (saved by BookReaderActivity and VideoWebPlayer), newest first. A tap
 * opens the book in BookReaderActivity.
 */
class HomeFragment : Fragment() {
    private val scope = MainScope()
    private lateinit var recentAdapter: HomePageBookListAdapter

    companion object {
        const val RECENT_BOOKS_LIMIT = 20
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recentAdapter = HomePageBookListAdapter(ArrayList(), requireContext()) { book, _ -> openBook(book) }
        val list = view.findViewById<RecyclerView>(R.id.rvRecentBooks)
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.adapter = recentAdapter
    }

    // Reloaded on every return, so a book just read shows first.
    override fun onResume() {
        super.onResume()
        scope.launch {
            val books = withContext(Dispatchers.IO) {
                AnalyticsApplication.appDbTemp.bookDetailDao().getRecentBooks(RECENT_BOOKS_LIMIT)
            }
            recentAdapter.updateList(ArrayList(books))
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun openBook(book: BookDetailsData) {
        val i = Intent(requireContext(), BookReaderActivity::class.java)
        i.putExtra("data", AnalyticsApplication.gson.toJson(book))
        startActivity(i)
    }
}

package characterlist

/**
 * A page whose list is set up lazily, the first time the page is shown (CharacterListFragment in
 * the explore tab's pager).
 */
interface VoiceCallTimer {
    fun setupList()
}

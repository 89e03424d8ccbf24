package app.network.enquete

import bh.f_2
import e5.b_2
import jp.co.brimeren.enquete.repository.remote.EnqueteRootResponse

interface EnqueteService {
    /**
     * Requests EnqueteRootResponse from the relative path /v5/enquete/ as a suspending call.
     */
    @f_2("/v5/enquete/")
    suspend fun getEnqueteRoot(): b_2<EnqueteRootResponse>
}

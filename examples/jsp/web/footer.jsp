<p class="footer">(c) ${param.year}</p>
